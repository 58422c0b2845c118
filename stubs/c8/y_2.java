// Stands in for the Facebook SDK's FacebookSdk under its shrunk name (Facebook not rebuilt; analytics keep nothing):
// p = setApplicationId, o = setAutoLogAppEventsEnabled.
package c8;

public final class y_2 {
    public static final y_2 a = new y_2();
    private static volatile String applicationId;

    private y_2() {
    }

    public static void p(String id) {
        applicationId = id;
    }

    public static void o(boolean enabled) {
    }
}
