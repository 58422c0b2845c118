// Stands in for ChipsLayoutManager's default child gravity resolver under its shrunk name: centre vertically.
package h0;

import android.view.Gravity;

import n6.f_2;

public final class l4_2 implements f_2 {
    @Override
    public int a(int position) {
        return Gravity.CENTER_VERTICAL;
    }
}
