// Stands in for the PayU SDK's UPI app chooser under its shrunk name (payments are not rebuilt): a = the activity,
// b = the payment data, d = the chooser dialog, e = its analytics (keeps nothing).
package cn;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

import xr.u_2;

public final class a_2 {
    public final Activity a;
    public final Map<String, Object> b = new HashMap<>();
    public final Dialog d;
    public final Analytics e = new Analytics();

    public a_2(Activity activity, Dialog dialog) {
        this.a = activity;
        this.d = dialog;
    }

    /** The chooser's analytics: b = new event, a = send it (nothing is kept). */
    public static final class Analytics {
        public u_2 b(String eventName) {
            return new u_2(eventName);
        }

        public void a(u_2 event) {
        }
    }
}
