package com.app.EdugorillaTest1.Views;

import com.google.android.play.core.tasks.OnFailureListener;

import timber.log.Timber;

/**
 * The dashboard's in-app update check failing: only logged, the dashboard carries on.
 */
public final class UpdateFailureListener implements OnFailureListener {
    public static final UpdateFailureListener INSTANCE = new UpdateFailureListener();

    private UpdateFailureListener() {
    }

    @Override
    public void onFailure(Exception e) {
        Timber.e(e, "In-app update check failed");
    }
}
