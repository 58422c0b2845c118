// Stands in for MoEngage's click error log message (push SDK not rebuilt).
package push;

public final class ClickErrorMessage {
    private final NotificationClickHandler handler;

    public ClickErrorMessage(NotificationClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "PushBase_NotificationClickHandler onClick() : ";
    }
}
