// Stands in for MoEngage's SDK logger (push SDK not rebuilt: messages go to Timber).
package logging;

import timber.log.Timber;

public final class Logger {
    public void log(int level, Throwable throwable, Object message) {
        Timber.e(throwable, "%s", message);
    }

    public static void logDefault(Logger logger, int level, Throwable throwable, Object message, int flags) {
        Timber.d("%s", message);
    }
}
