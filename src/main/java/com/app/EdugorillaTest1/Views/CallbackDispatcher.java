/*
 * One object stands in for three unrelated listener interfaces and forwards each callback to a
 * static handler on a different activity.
 */
package com.app.EdugorillaTest1.Views;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.hbb20.CountryCodePicker;

/**
 * Only the callback whose activity matches the runtime class of target can run. Registering this
 * object for any other callback makes that callback throw ClassCastException.
 */
public final class CallbackDispatcher implements SwipeRefreshLayout.OnRefreshListener, CountryCodePicker.OnCountryChangeListener, OnFailureListener {
    public final Object target;

    public CallbackDispatcher(Object target) {
        this.target = target;
    }

    @Override // com.hbb20.CountryCodePicker.OnCountryChangeListener
    public void onCountrySelected() {
        SignUpActivity.onCountrySelected((SignUpActivity) this.target);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        VerificationActivity.onSmsReceiveFailed((VerificationActivity) this.target, exc);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        EbookActivity.onSwipeRefresh((EbookActivity) this.target);
    }
}
