// Stands in for a shrunk Facebook SDK registry of start-up entries: entries are queued in e and c() runs and clears them.
package r8;

import java.util.ArrayList;
import java.util.List;

public final class r {
    public static final List<Runnable> e = new ArrayList<>();

    private r() {
    }

    public static synchronized void c() {
        List<Runnable> entries = new ArrayList<>(e);
        e.clear();
        for (Runnable entry : entries) {
            entry.run();
        }
    }
}
