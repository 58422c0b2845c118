// Stands in for the Facebook SDK's CrashShieldHandler (Facebook SDK not rebuilt): it remembers which classes threw.
package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashShieldHandler {
    private static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    private CrashShieldHandler() {
    }

    public static boolean isObjectCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable throwable, Object o) {
        crashing.add(o);
    }
}
