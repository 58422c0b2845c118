// Stands in for the datatransport Encoding under its shrunk name.
package n9;

public final class b_2 {
    public final String name;

    public b_2(String name) {
        this.name = name;
    }
}
