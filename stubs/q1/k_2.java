// Stands in for Compose's IntrinsicMeasureScope under its shrunk name.
package q1;

public interface k_2 {
    /** View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL. */
    int getLayoutDirection();
}
