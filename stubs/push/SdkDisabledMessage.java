// Stands in for MoEngage's "SDK disabled" log message (push SDK not rebuilt).
package push;

public final class SdkDisabledMessage {
    private final NotificationClickHandler handler;

    public SdkDisabledMessage(NotificationClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "PushBase_NotificationClickHandler onClick() : SDK disabled";
    }
}
