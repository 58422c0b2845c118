// Stands in for a shrunk colour helper: a = set a TextView's text colour from a colour resource.
package c5;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
