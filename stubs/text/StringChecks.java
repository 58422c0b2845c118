// Stands in for a shrunk string helper inlined from MoEngage.
package text;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }
}
