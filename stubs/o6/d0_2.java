// Stands in for ChipsLayoutManager's rows state factory under its shrunk name.
package o6;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

public final class d0_2 extends e_2 {
    public d0_2(ChipsLayoutManager manager) {
        super(manager);
    }
}
