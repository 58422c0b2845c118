// Stands in for ChipsLayoutManager's child gravity resolver under its shrunk name: a = gravity of the item at a position.
package n6;

public interface f_2 {
    int a(int position);
}
