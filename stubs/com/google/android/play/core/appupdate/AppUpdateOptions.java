// Stands in for Play in-app update's AppUpdateOptions.
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    public final int updateType;

    private AppUpdateOptions(int updateType) {
        this.updateType = updateType;
    }

    public static AppUpdateOptions defaultOptions(int updateType) {
        return new AppUpdateOptions(updateType);
    }
}
