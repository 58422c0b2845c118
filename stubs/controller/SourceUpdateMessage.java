// Stands in for MoEngage's "source update" log message (push SDK not rebuilt).
package controller;

public final class SourceUpdateMessage {
    private final PushController controller;

    public SourceUpdateMessage(PushController controller) {
        this.controller = controller;
    }

    @Override
    public String toString() {
        return "PushBase_Controller updateSourceForNotificationClick() : ";
    }
}
