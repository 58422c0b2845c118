// Stands in for MoEngage's notification click parser (push SDK not rebuilt).
package push;

import android.os.Bundle;

import instance.SdkInstance;
import model.PushEvent;

public final class ClickEventParser {
    private final Bundle extras;

    public ClickEventParser(Bundle extras, SdkInstance sdkInstance) {
        this.extras = extras;
    }

    public PushEvent buildEvent() {
        return new PushEvent(extras.getString("gcm_campaign_id", ""), extras);
    }
}
