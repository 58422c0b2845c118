// Stands in for Play services' Preconditions under its shrunk name: f = checkNotEmpty, b = checkArgument.
package la;

import android.text.TextUtils;

public final class p_2 {
    private p_2() {
    }

    public static String f(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void b(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
