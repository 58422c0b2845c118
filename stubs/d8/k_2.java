// Stands in for the Facebook SDK's AppEventsLogger under its shrunk name (events are dropped): c = newLogger, a = logEvent.
package d8;

import android.content.Context;

public final class k_2 {
    private k_2() {
    }

    public static k_2 c(Context context) {
        return new k_2();
    }

    public void a(String eventName) {
    }
}
