// Stands in for Compose's MeasurePolicy under its shrunk name: c = measure the children within constraints
// (see ol.b0_2), giving a result with a() = width and b() = height.
package q1;

import java.util.List;

public interface x_2 {
    MeasureResult c(k_2 scope, List<g_2> children, long constraints);

    interface MeasureResult {
        int a();

        int b();
    }
}
