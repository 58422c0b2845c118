// Stands in for the Facebook SDK's FacebookException under its shrunk name.
package c8;

public class p_2 extends RuntimeException {
    /** Unused serial-version style constant read by a caller. */
    public static int a;

    public p_2(String message) {
        super(message);
    }
}
