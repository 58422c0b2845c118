// Stands in for ChipsLayoutManager's layout state factory under its shrunk name: h = the canvas (the padded area
// the chips are placed in), a = the start of a row, b = the end of a row.
package o6;

import android.graphics.Rect;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

public class e_2 {
    protected final ChipsLayoutManager manager;

    public e_2(ChipsLayoutManager manager) {
        this.manager = manager;
    }

    public Rect h() {
        return new Rect(manager.getPaddingLeft(), manager.getPaddingTop(),
                manager.getWidth() - manager.getPaddingRight(), manager.getHeight() - manager.getPaddingBottom());
    }

    public Integer a() {
        return manager.getPaddingLeft();
    }

    public Integer b() {
        return manager.getWidth() - manager.getPaddingRight();
    }
}
