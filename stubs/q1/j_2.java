// Stands in for Compose's IntrinsicMeasurable under its shrunk name: the intrinsic sizes of a child.
package q1;

public interface j_2 {
    int minIntrinsicWidth(int height);

    int maxIntrinsicWidth(int height);

    int minIntrinsicHeight(int width);

    int maxIntrinsicHeight(int width);
}
