// Stands in for MoEngage's SDK instance (push SDK not rebuilt).
package instance;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jobs.BackgroundJob;
import logging.Logger;

public final class SdkInstance {
    public final InstanceMeta instanceMeta;
    public final Logger logger = new Logger();
    public final TaskHandler taskHandler = new TaskHandler();

    public SdkInstance(String instanceId) {
        this.instanceMeta = new InstanceMeta(instanceId);
    }

    public static final class InstanceMeta {
        public final String instanceId;

        public InstanceMeta(String instanceId) {
            this.instanceId = instanceId;
        }
    }

    /** Runs the instance's background jobs one after another. */
    public static final class TaskHandler {
        private final Executor executor = Executors.newSingleThreadExecutor();

        public void submit(BackgroundJob job) {
            executor.execute(job.runnable);
        }
    }
}
