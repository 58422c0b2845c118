// Stands in for MoEngage's background job (push SDK not rebuilt).
package jobs;

public final class BackgroundJob {
    public final String tag;
    public final boolean isSynchronous;
    public final Runnable runnable;

    public BackgroundJob(String tag, boolean isSynchronous, Runnable runnable) {
        this.tag = tag;
        this.isSynchronous = isSynchronous;
        this.runnable = runnable;
    }
}
