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
 * Each kind fixes the types of all three fields. For kind 1, intent holds the modal and dialog
 * holds the ViewHolder, the reverse of kind 0. Casts are checked only on click.
 */
public final class IntentClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;  // adapter | context | fragment
    public final Object intent;  // ViewHolder | RecursiveDataModal | Intent
    public final Object dialog;  // EbookModal | ViewHolder | CustomAlertDialog

    public IntentClickRouter(Object target, Object intent, Object dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EbookAdapter.onEbookActionClicked((EbookAdapter) target, (EbookAdapter.EbookCourseLayoutViewHolder) intent, (EbookModal) dialog, view);
                return;
            case 1:
                RecursiveAdapter.onItemClicked((RecursiveAdapter) target, (RecursiveDataModal) intent, (RecursiveAdapter.RecursiveViewHolder) dialog, view);
                return;
            case 2:
                MultipleBundles.onAlertDialogClicked((MultipleBundles) target, (Intent) intent, (CustomAlertDialog) dialog, view);
                return;
            // Every kind above 2 gets here, and target must then be a Context.
            default:
                CommonMethods.onAlertDialogClicked((Context) target, (Intent) intent, (CustomAlertDialog) dialog, view);
        }
    }
}
