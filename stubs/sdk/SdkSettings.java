// Stands in for the Facebook SDK's settings holder (Facebook SDK not rebuilt).
package sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SdkSettings {
    public static boolean featureEnabled;
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private SdkSettings() {
    }

    public static Executor getExecutor() {
        return executor;
    }
}
