// Stands in for the Facebook SDK's app-events start task (Facebook SDK not rebuilt; does nothing).
package events;

public final class EventsTask implements Runnable {
    public static final EventsTask INSTANCE = new EventsTask();

    private EventsTask() {
    }

    @Override
    public void run() {
    }
}
