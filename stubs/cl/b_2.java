// Stands in for the PayU SDK's preference-store type key under its shrunk name (only its class literal is used).
package cl;

public final class b_2 {
    private b_2() {
    }
}
