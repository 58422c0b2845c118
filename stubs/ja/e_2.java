// Stands in for Play services' GoogleApiClient under its shrunk name (Google sign-in not rebuilt: the client never
// connects and reports that once built). a_2 is its Builder: c = enableAutoManage, a = addApi, b = build.
package ja;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class e_2 {
    /** The context the client was built with. */
    public final Context a;

    protected e_2(Context context) {
        this.a = context;
    }

    public static final class a_2 {
        private final Context context;
        private GoogleApiClient.OnConnectionFailedListener failedListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 c(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public <O> a_2 a(Api<O> api, O options) {
            return this;
        }

        public e_2 b() {
            GoogleApiClient.OnConnectionFailedListener listener = failedListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() ->
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
            }
            return new e_2(context);
        }
    }
}
