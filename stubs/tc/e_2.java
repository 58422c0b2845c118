// Stands in for Kotlin's Intrinsics under its shrunk name: m = checkNotNullParameter.
package tc;

public final class e_2 {
    private e_2() {
    }

    public static void m(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
