/*
 * This adapter serves a course-selection listener, a database callback and an activity-result
 * callback over one captured target. apply treats the target as an SQL statement and runs it on
 * the database it is given. It then deletes every events row whose num_attempts is 16 or more.
 * onActivityResult branches on kind, while onCourseSelected ignores kind.
 */
package com.app.EdugorillaTest1.Fragments;

import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResultCallback;

import com.app.EdugorillaTest1.Adapter.CourseAdapter;
import com.app.EdugorillaTest1.Modals.CourseModal;
import com.stripe.android.link.confirmation.ConfirmationManager;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.paymentsheet.PaymentOptionResult;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;

import v9.m_2;

/** Routes each callback to the handler selected by {@code kind}. */
public final class CourseListenerAdapter implements CourseAdapter.CourseAdapterListener, m_2.b_2, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public CourseListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Runs the captured statement, then removes events with too many attempts. */
    @Override
    public Object apply(Object db) {
        // For apply the target must be a String holding SQL that returns no rows, since execute is
        // used rather than a query.
        String sql = (String) target;
        SQLiteDatabase database = (SQLiteDatabase) db;
        n9.b_2 storeConstant = m_2.e;
        database.compileStatement(sql).execute();
        // The cleanup runs after the captured statement on the same database object, on every
        // call, even when no rows match.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        // Always returns null, so the caller gets no value from this callback.
        return null;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 2:
                ConfirmationManager.a((ConfirmationManager) target, (PaymentResult) result);
                return;
            // Any kind other than 2, including 0, goes to the flow controller.
            default:
                ((DefaultFlowController) target).onPaymentOptionResult$paymentsheet_release((PaymentOptionResult) result);
                return;
        }
    }

    @Override
    public void onCourseSelected(CourseModal course) {
        // Ignores kind. The target must be the FragmentLeadFormOne that showed the course list.
        FragmentLeadFormOne.handleCourseSelected((FragmentLeadFormOne) target, course);
    }
}
