// Stands in for a shrunk registry of analytics session listeners: b = the listeners of a session.
package vf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kh.a_2;
import ng.q_2;

public final class s_2 {
    public static final s_2 a = new s_2();
    private static final Map<q_2, Listeners> bySession = new WeakHashMap<>();

    private s_2() {
    }

    public static synchronized Listeners b(q_2 session) {
        Listeners listeners = bySession.get(session);
        if (listeners == null) {
            listeners = new Listeners();
            bySession.put(session, listeners);
        }
        return listeners;
    }

    /** The listeners of one session. */
    public static final class Listeners {
        public final List<a_2> a = new ArrayList<>();
    }
}
