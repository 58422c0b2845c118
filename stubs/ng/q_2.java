// Stands in for a shrunk analytics session object (analytics are not rebuilt: no session is ever open).
package ng;

public final class q_2 {
    private q_2() {
    }
}
