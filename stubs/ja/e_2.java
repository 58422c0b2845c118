// Stands in for Play services' GoogleApiClient under its shrunk name (Google sign-in not rebuilt: the client connects
// quietly; the sign-in itself answers "not available", see ga.e_2). a_2 is its Builder: c = enableAutoManage, a = addApi, b = build.
package ja;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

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

        public a_2(Context context) {
            this.context = context;
        }

        /** The connection never fails: the listener is not called. */
        public a_2 c(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
            return this;
        }

        public <O> a_2 a(Api<O> api, O options) {
            return this;
        }

        public e_2 b() {
            return new e_2(context);
        }
    }
}
