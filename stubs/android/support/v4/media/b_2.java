// Stands in for a shrunk helper R8 merged into a support-media class: d = copy a dialog window's attributes.
package android.support.v4.media;

import android.app.Dialog;
import android.view.WindowManager;

public final class b_2 {
    private b_2() {
    }

    public static void d(Dialog dialog, WindowManager.LayoutParams layoutParams) {
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
    }
}
