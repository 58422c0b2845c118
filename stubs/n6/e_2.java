// Stands in for ChipsLayoutManager's fixed child gravity resolver under its shrunk name.
package n6;

public final class e_2 implements f_2 {
    private final int gravity;

    public e_2(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int a(int position) {
        return gravity;
    }
}
