// Stands in for MoEngage's push helper (push SDK not rebuilt).
package pushutils;

import android.os.Bundle;

public final class PushHelper {
    public static PushHelper instance;

    public PushHelper(Object defaultConstructorMarker) {
    }

    /** A push of this SDK carries push_from=moengage. */
    public boolean isSupportedPush(Bundle extras) {
        return "moengage".equals(extras.getString("push_from"));
    }
}
