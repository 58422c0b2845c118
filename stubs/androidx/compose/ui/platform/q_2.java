// Stands in for a shrunk string-building helper R8 merged into a Compose class: e = append two values and return the text.
package androidx.compose.ui.platform;

public final class q_2 {
    private q_2() {
    }

    public static String e(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
