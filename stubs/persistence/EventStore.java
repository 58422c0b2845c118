// Stands in for the datatransport SQLite event store (Firebase analytics not rebuilt; stores nothing).
package persistence;

import config.StoreOption;

public final class EventStore {
    public static final StoreOption DEFAULT_OPTION = new StoreOption();

    private EventStore() {
    }

    public interface Operation {
    }
}
