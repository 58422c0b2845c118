/*
 * One object implements four callback interfaces, and each callback uses the same captured target
 * in its own way. Only onActivityResult reads kind: 3 passes the ActivityResult to a Kotlin
 * function held as the target, 4 forwards to a payment launcher view model, and any other value
 * goes to AddressLauncher. The methods c, onContactSelected and onRefresh ignore kind and cast the
 * target directly. So the target's type must suit whichever interface the instance is registered
 * under.
 */
package com.app.EdugorillaTest1.Fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.CustomDialogs.ListDialog;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResultCallback;

import kotlin.jvm.functions.Function1;

import r8.m_2;

/** Routes each callback to the handler selected by {@code kind}. */
public final class ContactSelectionAdapter implements ListDialog.ContactsAdapterListener2, SwipeRefreshLayout.OnRefreshListener, m_2.a_2, ActivityResultCallback {
    /**
     * Read only by onActivityResult. The other three callbacks use the target whatever this value
     * is.
     */
    public final int kind;
    public final Object target;

    public ContactSelectionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 3:
                {
                    Function1 callback = (Function1) this.target;
                    ActivityResult activityResult = (ActivityResult) result;
                    callback.invoke(activityResult);
                    return;
                }
            case 4:
                ((PaymentLauncherViewModel) this.target)
                        .onPaymentFlowResult$payments_core_release((PaymentFlowResult.Unvalidated) result);
                return;
            default:
                // Any kind other than 3 or 4 ends up here, including kinds given to instances
                // built for the other interfaces.
                AddressLauncher.b((AddressLauncherResultCallback) this.target, (AddressLauncherResult) result);
                return;
        }
    }

    /** When enabled, writes the captured report data if it is complete. */
    @Override
    public void c(boolean enabled) {
        // For this callback the target must be a String. The cast runs even when enabled is false,
        // so another target type throws at once.
        String reportData = (String) this.target;
        if (enabled) {
            try {
                // Any exception from parsing the string or from the write is swallowed by the
                // empty catch, so a failure only skips the write.
                x8.a_2 report = new x8.a_2(reportData);
                // The write happens only when the parse set both b and c. Otherwise the call does
                // nothing.
                if (report.b != null && report.c != null) {
                    sa.a_2.H0(report.a, report.toString());
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public void onContactSelected(String contactName) {
        // Ignores kind. The target must be the FragmentLeadFormTwo that opened the contact list.
        FragmentLeadFormTwo.handleContactSelected((FragmentLeadFormTwo) target, contactName);
    }

    @Override
    public void onRefresh() {
        // Ignores kind. The target must be a VideoCourseFragment.
        VideoCourseFragment.onVideoCourseRefresh((VideoCourseFragment) target);
    }
}
