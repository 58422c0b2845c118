// Stands in for ChipsLayoutManager's view cache storage under its shrunk name: the row-start positions of the last layout.
package l6;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    public final List<Integer> rowStarts = new ArrayList<>();
}
