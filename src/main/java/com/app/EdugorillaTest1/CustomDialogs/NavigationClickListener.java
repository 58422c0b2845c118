/*
 * Forwards a click to one of four single-argument handlers picked by kind code. Kind 0 passes a
 * Dialog to L2Dialog.onCloseClicked, and 1 and 2 go to the general-instructions and lead-form
 * fragments. Any other value goes to the test series description dialog. The target is cast only
 * on click, so it must be the type its kind expects.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;

import com.app.EdugorillaTest1.Fragments.FragmentGeneralInstructions;
import com.app.EdugorillaTest1.Fragments.FragmentLeadFormTwo;
import com.app.EdugorillaTest1.TestseriesDescriptionDialog;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                L2Dialog.onCloseClicked((Dialog) this.target, view);
                return;
            case 1:
                FragmentGeneralInstructions.onButtonClicked((FragmentGeneralInstructions) this.target, view);
                return;
            case 2:
                FragmentLeadFormTwo.onButtonClicked((FragmentLeadFormTwo) this.target, view);
                return;
            default:
                TestseriesDescriptionDialog.onButtonClicked((TestseriesDescriptionDialog) this.target, view);
                return;
        }
    }
}
