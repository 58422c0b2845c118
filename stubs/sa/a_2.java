// Stands in for a shrunk utility class merged by R8: O = Play in-app update's AppUpdateManagerFactory.create,
// H0 = the Facebook SDK's instrumentation report writer (reports are not kept).
package sa;

import android.content.Context;

import ad.b_2;

public final class a_2 {
    private a_2() {
    }

    public static b_2 O(Context context) {
        return new b_2(context);
    }

    public static void H0(String fileName, String content) {
    }
}
