// Stands in for the Facebook SDK's crash-shield handler under its shrunk name: b = is the class disabled after a crash,
// a = record a crash of the class.
package w8;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class a_2 {
    private static final Set<Class<?>> crashing = Collections.synchronizedSet(new HashSet<>());

    private a_2() {
    }

    public static boolean b(Class<?> cls) {
        return crashing.contains(cls);
    }

    public static void a(Throwable throwable, Class<?> cls) {
        crashing.add(cls);
    }
}
