// Stands in for MoEngage's push instance provider (push SDK not rebuilt: the SDK reports itself disabled).
package push;

import android.content.Context;

import instance.SdkInstance;

public final class PushInstances {
    public static final PushInstances INSTANCE = new PushInstances();

    private PushInstances() {
    }

    public static Repository getRepository(Context context, SdkInstance sdkInstance) {
        return new Repository();
    }

    /** The push repository of one SDK instance. */
    public static final class Repository {
        /** Push is not rebuilt here, so the SDK is never enabled. */
        public boolean isSdkEnabled() {
            return false;
        }
    }
}
