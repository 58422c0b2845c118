// Stands in for the Facebook SDK's GraphRequest under its shrunk name (Facebook not rebuilt: every request answers
// with an error and no data): k = newMeRequest, m = setParameters, d = executeAsync.
package c8;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class b0_2 {
    private final c_2 callback;
    private Bundle parameters = new Bundle();

    private b0_2(c_2 callback) {
        this.callback = callback;
    }

    public static b0_2 k(a_2 accessToken, c_2 callback) {
        return new b0_2(callback);
    }

    public void m(Bundle parameters) {
        this.parameters = parameters;
    }

    public void d() {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.a(null, "{Response: error: Facebook is not available}"));
    }

    /** The request's JSON-object callback. */
    public interface c_2 {
        void a(JSONObject object, Object response);
    }
}
