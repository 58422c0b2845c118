// Stands in for the Facebook SDK's LoginManager under its shrunk name (Facebook login not rebuilt: every login attempt
// answers "not available" through onError): a = getInstance, e = registerCallback, c = logInWithReadPermissions.
package a9;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

import c8.l_2;
import c8.n_2;
import c8.p_2;

public final class y_2 {
    private static final y_2 instance = new y_2();
    private n_2<a0_2> callback;

    private y_2() {
    }

    public static y_2 a() {
        return instance;
    }

    public void e(l_2 callbackManager, n_2<a0_2> callback) {
        this.callback = callback;
    }

    public void c(Activity activity, Collection<String> permissions) {
        n_2<a0_2> cb = callback;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onError(new p_2("Facebook login is not available")));
        }
    }
}
