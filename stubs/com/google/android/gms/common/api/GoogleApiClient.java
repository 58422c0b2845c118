// Stands in for Play services' GoogleApiClient (Google sign-in not rebuilt: the client never connects and reports that once built).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final Context context;

    protected GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /** Play services are not on this device: an auto-managed client reports the failed connection. */
        public GoogleApiClient build() {
            OnConnectionFailedListener listener = failedListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() ->
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
            }
            return new GoogleApiClient(context);
        }
    }
}
