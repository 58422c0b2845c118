// Stands in for MoEngage's push controller provider (push SDK not rebuilt).
package core;

import android.content.Context;

import controller.PushController;
import instance.SdkInstance;

public final class ControllerProvider {
    public static final ControllerProvider INSTANCE = new ControllerProvider();

    private ControllerProvider() {
    }

    public static PushController getController(Context context, SdkInstance sdkInstance) {
        return new PushController(sdkInstance);
    }
}
