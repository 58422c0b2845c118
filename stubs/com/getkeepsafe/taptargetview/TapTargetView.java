// Stands in for TapTargetView (library not served); Listener's methods dismiss the view by default.
package com.getkeepsafe.taptargetview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TapTargetView extends FrameLayout {
    public TapTargetView(Context context) {
        super(context);
    }

    /**
     * Removes the view at once; the library's dismiss animates it out first.
     */
    public void dismiss(boolean tappedTarget) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }

        public void onOuterCircleClick(TapTargetView view) {
        }
    }
}
