// Stands in for MoEngage's push controller (push SDK not rebuilt; tracks nothing).
package controller;

import instance.SdkInstance;
import model.PushEvent;

public final class PushController {
    public final SdkInstance sdkInstance;

    public PushController(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void trackClick(PushEvent event) {
    }
}
