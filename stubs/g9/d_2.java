// Stands in for TapTargetView (library not served) under its shrunk name: b = dismiss; l_2 is its listener, whose
// methods dismiss the view by default.
package g9;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class d_2 extends FrameLayout {
    public d_2(Context context) {
        super(context);
    }

    public void b(boolean tappedTarget) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class l_2 {
        public void onTargetClick(d_2 view) {
            view.b(true);
        }

        public void onTargetCancel(d_2 view) {
            view.b(false);
        }

        public void onOuterCircleClick(d_2 view) {
        }
    }
}
