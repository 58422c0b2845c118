// Stands in for Compose's DefaultIntrinsicMeasurable under its shrunk name: a child measured by one of its intrinsic
// sizes. minMax: 1 = min, 2 = max; widthHeight: 2 = width, 1 = height.
package q1;

public final class g_2 {
    public final j_2 measurable;
    public final int minMax;
    public final int widthHeight;

    public g_2(j_2 measurable, int minMax, int widthHeight) {
        this.measurable = measurable;
        this.minMax = minMax;
        this.widthHeight = widthHeight;
    }

    /** The intrinsic size asked for, given the size of the other dimension. */
    public int intrinsic(int otherSize) {
        if (widthHeight == 2) {
            return minMax == 1 ? measurable.minIntrinsicWidth(otherSize) : measurable.maxIntrinsicWidth(otherSize);
        }
        return minMax == 1 ? measurable.minIntrinsicHeight(otherSize) : measurable.maxIntrinsicHeight(otherSize);
    }
}
