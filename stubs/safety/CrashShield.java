// Stands in for Facebook's crash-shield handler (Facebook SDK not rebuilt): remembers which classes threw.
package safety;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashShield {
    private static final Set<Class<?>> crashing = Collections.synchronizedSet(new HashSet<>());

    private CrashShield() {
    }

    public static boolean isCrashing(Class<?> cls) {
        return crashing.contains(cls);
    }

    public static void handleThrowable(Throwable throwable, Class<?> cls) {
        crashing.add(cls);
    }
}
