// Stands in for the Facebook SDK's app-events manager (Facebook SDK not rebuilt; keeps nothing).
package events;

public final class EventsManager {
    private EventsManager() {
    }
}
