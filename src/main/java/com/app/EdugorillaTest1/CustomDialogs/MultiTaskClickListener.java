/*
 * Dispatches a click by kind code: 0 goes to the logout dialog handler, 1 to the refer-and-earn
 * coupon view handler, and any other kind launches the app described by the context. That last
 * path logs an SDK_UPI_APP_STARTED event with the app name. It builds an explicit VIEW intent from
 * stored data and the owner's redirectURL, records the launch in the store, dismisses the owner's
 * dialog and starts the activity for a result.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.EdugorillaTest1.Views.ReferAndEarnActivity;
import com.app.EdugorillaTest1.databinding.ActivityReferAndEarnBinding;

import org.json.JSONObject;

import xr.d_2;
import xr.u_2;

public final class MultiTaskClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LogoutDialog.onButtonClicked((LogoutDialog) this.first, (CustomAlertDialog) this.second, view);
                return;
            case 1:
                ReferAndEarnActivity.onCouponViewClicked((ActivityReferAndEarnBinding) this.first, (ReferAndEarnActivity) this.second, view);
                return;
            default:
                cn.a_2 owner = (cn.a_2) this.first;
                d_2 context = (d_2) this.second;
                // The event is built and sent before the intent is prepared, so the start is
                // logged even if a later step throws.
                u_2 event = owner.e.b("SDK_UPI_APP_STARTED");
                event.b("upiAppName", (String) context.get("appName"));
                owner.e.a(event);
                Intent i = new Intent();
                String packageName = context.a();
                cl.c_2 store = context.getObjectFactory().d(cl.b_2.class);
                // The class name is looked up with context.a() as the key, the same value used as
                // the intent's package name.
                i.setClassName(packageName, store.b().getString(context.a(), null));
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse((String) xr.k_2.get((JSONObject) owner.b.get("data"), "redirectURL")));
                ((cl.c_2) context.getObjectFactory().d(cl.b_2.class)).e("f2aa8191-1945-4b84-a511-6bdae6556280", context.a());
                owner.d.dismiss();
                // The result returns under request code 1234, so whatever handles the result must
                // check for that same number.
                owner.a.startActivityForResult(i, 1234);
                return;
        }
    }
}
