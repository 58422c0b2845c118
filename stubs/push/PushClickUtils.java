// Stands in for MoEngage's push click helpers (push SDK not rebuilt; keeps nothing).
package push;

import android.content.Context;
import android.content.Intent;

import instance.SdkInstance;

public final class PushClickUtils {
    private PushClickUtils() {
    }

    public static void onClickProcessed(Context context, SdkInstance sdkInstance, Intent intent) {
    }
}
