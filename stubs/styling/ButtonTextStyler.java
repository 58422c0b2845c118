// Stand-in for the app's button text colour helper (called as b6.f_2.e, b6.ButtonTextStyler,
// ui.ButtonTextStyler and styling.ButtonTextStyler in the recovered code): sets a button's text
// colour from the colour stored under a preference key.
package styling;

import android.graphics.Color;
import android.widget.TextView;

import preferences.AppPreferences;

public final class ButtonTextStyler {

    private ButtonTextStyler() {
    }

    public static void applyTextColor(String key, TextView button) {
        if (button == null || !AppPreferences.contains(key)) {
            return;
        }
        try {
            button.setTextColor(Color.parseColor(AppPreferences.getString(key)));
        } catch (IllegalArgumentException e) {
            // a stored value that is no colour leaves the button as it is
        }
    }
}
