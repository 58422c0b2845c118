// Stands in for a shrunk int-predicate interface inlined into the app.
package support;

public final class IntChecks {
    private IntChecks() {
    }

    public interface Check {
        boolean isAllowed(int value);
    }
}
