// Stands in for a shrunk analytics session holder: a_5 = the holder, d_4 = the open session (analytics are not
// rebuilt, so there is none).
package vf;

import ng.q_2;

public final class y_2 {
    public static final y_2 a_5 = new y_2();
    public static q_2 d_4 = null;

    private y_2() {
    }
}
