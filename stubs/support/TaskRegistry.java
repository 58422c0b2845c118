// Stands in for a shrunk task registry inlined into the app.
package support;

public final class TaskRegistry {
    public static final TaskRegistry INSTANCE = new TaskRegistry();

    private TaskRegistry() {
    }

    public interface Task {
        void execute();
    }
}
