// Stands in for MoEngage's notification click handler (push SDK not rebuilt).
package push;

import instance.SdkInstance;

public class NotificationClickHandler {
    public final SdkInstance sdkInstance = new SdkInstance("default");
}
