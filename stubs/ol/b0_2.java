// Stands in for Compose's Constraints factory under its shrunk name: j(minWidth, maxWidth, minHeight, maxHeight,
// defaultsMask) packs the four bounds into a long (16 bits each); a bit set in the mask takes that bound's default
// (0 for a minimum, 0xFFFF = unbounded for a maximum).
package ol;

public final class b0_2 {
    public static final int INFINITY = 0xFFFF;

    private b0_2() {
    }

    public static long j(int minWidth, int maxWidth, int minHeight, int maxHeight, int defaultsMask) {
        if ((defaultsMask & 1) != 0) minWidth = 0;
        if ((defaultsMask & 2) != 0) maxWidth = INFINITY;
        if ((defaultsMask & 4) != 0) minHeight = 0;
        if ((defaultsMask & 8) != 0) maxHeight = INFINITY;
        return ((long) (minWidth & 0xFFFF) << 48) | ((long) (maxWidth & 0xFFFF) << 32)
                | ((long) (minHeight & 0xFFFF) << 16) | (long) (maxHeight & 0xFFFF);
    }
}
