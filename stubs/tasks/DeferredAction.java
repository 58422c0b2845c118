// Stands in for MoEngage's deferred push action (push SDK not rebuilt; keeps nothing).
package tasks;

import controller.PushController;
import model.PushEvent;

public final class DeferredAction implements Runnable {
    private final PushController controller;
    private final PushEvent event;
    private final int kind;

    public DeferredAction(PushController controller, PushEvent event, int kind) {
        this.controller = controller;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
