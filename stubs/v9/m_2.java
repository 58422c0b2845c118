// Stands in for the datatransport SQLite event store under its shrunk name: b_2 is its database function, e its
// default encoding.
package v9;

public final class m_2 {
    public static final n9.b_2 e = new n9.b_2("proto");

    private m_2() {
    }

    public interface b_2 {
        Object apply(Object input);
    }
}
