// Stands in for Kotlin's Function1 under its shrunk name.
package nl;

public interface l_2 {
    Object invoke(Object argument);
}
