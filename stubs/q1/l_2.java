// Stands in for Compose's IntrinsicsMeasureScope under its shrunk name: a scope with a fixed layout direction.
package q1;

public final class l_2 implements k_2 {
    public final k_2 scope;
    private final int layoutDirection;

    public l_2(k_2 scope, int layoutDirection) {
        this.scope = scope;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public int getLayoutDirection() {
        return layoutDirection;
    }
}
