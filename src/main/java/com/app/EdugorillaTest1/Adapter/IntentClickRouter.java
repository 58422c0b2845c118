package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Fragments.MultipleBundles;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.RecursiveDataModal;
import com.app.EdugorillaTest1.Modals.TestModals.EbookModal;

/**
 * Each kind fixes the types of all three fields. For kind 1, argument holds the modal and extra
 * holds the ViewHolder, the reverse of kind 0. Casts are checked only on click.
 */
public final class IntentClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;  // adapter | context | fragment
    public final Object argument;  // ViewHolder | RecursiveDataModal | Intent
    public final Object extra;  // EbookModal | ViewHolder | CustomAlertDialog

    public IntentClickRouter(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EbookAdapter.onEbookActionClicked((EbookAdapter) target, (EbookAdapter.EbookCourseLayoutViewHolder) argument, (EbookModal) extra, view);
                return;
            case 1:
                RecursiveAdapter.onItemClicked((RecursiveAdapter) target, (RecursiveDataModal) argument, (RecursiveAdapter.RecursiveViewHolder) extra, view);
                return;
            case 2:
                MultipleBundles.onAlertDialogClicked((MultipleBundles) target, (Intent) argument, (CustomAlertDialog) extra, view);
                return;
            // Every kind above 2 gets here, and target must then be a Context.
            default:
                CommonMethods.onAlertDialogClicked((Context) target, (Intent) argument, (CustomAlertDialog) extra, view);
        }
    }
}
