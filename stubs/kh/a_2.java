// Stands in for a shrunk analytics session listener interface (called when a session ends).
package kh;

public interface a_2 {
    void a(Object context, Object event);
}
