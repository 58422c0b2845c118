// Stands in for Play in-app update's AppUpdateInfo (updates are not rebuilt: never an update):
// updateAvailability (see UpdateAvailability); j (its shrunk name) = the flow's pending intent for the given options.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public final class AppUpdateInfo {
    private final int availability;

    public AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public PendingIntent j(AppUpdateOptions options) {
        return null;
    }
}
