// Stands in for the datatransport event store's configuration.
package config;

public final class StoreOption {
    public final long maxStorageSizeInBytes = 10 * 1024 * 1024;
    public final int loadBatchSize = 200;
}
