// Stands in for MoEngage's notification click event model (push SDK not rebuilt).
package model;

import android.os.Bundle;

public final class PushEvent {
    public final String campaignId;
    public final Bundle payload;

    public PushEvent(String campaignId, Bundle payload) {
        this.campaignId = campaignId;
        this.payload = payload;
    }
}
