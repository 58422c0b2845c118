// Stands in for the Facebook SDK's WebDialog under its shrunk name.
package r8;

import android.app.Dialog;
import android.content.Context;

public class h0_2 extends Dialog {
    /** Default theme id of the dialog. */
    public static int T1;

    public h0_2(Context context) {
        super(context);
    }
}
