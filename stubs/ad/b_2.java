// Stands in for Play in-app update's AppUpdateManager under its shrunk name (updates are not rebuilt: it answers
// "no update"): a = getAppUpdateInfo, b = startUpdateFlowForResult.
package ad;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import jd.m_2;

public final class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public m_2<a_2> a() {
        return new m_2<>(new a_2(a_2.UPDATE_NOT_AVAILABLE));
    }

    public boolean b(a_2 info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
