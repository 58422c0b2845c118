// Stands in for Firebase Cloud Messaging (push is not rebuilt: nothing is subscribed, the task fails).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(null, new UnsupportedOperationException("Push messaging is not available"));
    }
}
