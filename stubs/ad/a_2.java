// Stands in for Play in-app update's AppUpdateInfo under its shrunk name (updates are not rebuilt: never an update):
// o = updateAvailability (1 = none, 2 = available), j = the flow's pending intent for the given options.
package ad;

import android.app.PendingIntent;

public final class a_2 {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    private final int availability;

    public a_2(int availability) {
        this.availability = availability;
    }

    public int o() {
        return availability;
    }

    public PendingIntent j(c_2 options) {
        return null;
    }
}
