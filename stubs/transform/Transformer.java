// Stands in for a shrunk function interface (datatransport event store) inlined into the app.
package transform;

public interface Transformer {
    Object apply(Object input);
}
