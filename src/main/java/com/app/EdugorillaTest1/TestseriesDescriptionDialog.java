package com.app.EdugorillaTest1;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that describes a test series. Its button closes it.
 */
public class TestseriesDescriptionDialog extends Dialog {

    public TestseriesDescriptionDialog(Context context) {
        super(context);
    }

    public static void onButtonClicked(TestseriesDescriptionDialog dialog, View view) {
        dialog.dismiss();
    }
}
