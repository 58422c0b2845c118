/*
 * Builds one non-cancelable dialog from a fixed layout in the constructor and lets callers fill it
 * through setters before show. The title, the body and the right-hand button get their colours
 * from named colour keys at construction, while the left button keeps the layout's look. Showing
 * and dismissing go through Dialogs, so a repeated show or dismiss does nothing and a failure is
 * only logged.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.R;

import styling.ButtonTextStyler;

/**
 * The app's alert: an optional title, a body, and up to two buttons (button1 on the left for
 * "no"/"cancel", button3 on the right for the main action). A button without text stays hidden.
 */
public class CustomAlertDialog {

    private final Dialog dialog;
    private final TextView title;
    private final TextView body;
    private final Button button1;
    private final Button button3;

    public CustomAlertDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_alert);
        // Back and outside taps do not close the dialog; only a button listener that calls dismiss
        // does.
        dialog.setCancelable(false);
        title = dialog.findViewById(R.id.custom_alert_title);
        body = dialog.findViewById(R.id.custom_alert_body);
        button1 = dialog.findViewById(R.id.custom_alert_button1);
        button3 = dialog.findViewById(R.id.custom_alert_button3);
        DynamicColorHelper.applyTextColor("heading_text_color", title);
        DynamicColorHelper.applyTextColor("description_text_color", body);
        ButtonColorHelper.applyBackgroundColor("app_btn_background_color", button3);
        ButtonTextStyler.applyTextColor("btn_text_color", button3);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setBody(String text) {
        body.setText(text);
    }

    /**
     * Calling this again replaces the text and the listener; the listener runs as given, with no
     * automatic dismiss.
     */
    public void setButton1(String text, View.OnClickListener listener) {
        button1.setText(text);
        button1.setOnClickListener(listener);
        button1.setVisibility(View.VISIBLE);
    }

    public void setButton3(String text, View.OnClickListener listener) {
        button3.setText(text);
        button3.setOnClickListener(listener);
        button3.setVisibility(View.VISIBLE);
    }

    public void show() {
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    public void dismiss() {
        Dialogs.dismissDialog(dialog);
    }
}
