// Stands in for a shrunk Facebook SDK login class; only its static flag is read.
package a9;

public final class u_2 {
    public static int f;

    private u_2() {
    }
}
