// Stands in for Play core's TaskExecutors under its shrunk name: a = the main-thread executor.
package jd;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class d_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private d_2() {
    }
}
