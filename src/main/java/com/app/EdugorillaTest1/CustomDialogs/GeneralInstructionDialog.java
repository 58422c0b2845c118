/*
 * Builds a full-width, non-cancelable dialog from the test data and instruction HTML given at
 * construction, each time show runs. The section and question counts come from the sections of the
 * test's first array item, the time from its test_time, and the HTML from the instruction map
 * keyed by the stored exam language. Start hands the whole AllTestData to MainTestEngine and
 * finishes the host activity; close finishes the host too, unless the dialog was opened from the
 * test engine.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.app.EdugorillaTest1.Helpers.EdugorillaWebViewAdvanced;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainTestEngine;

import preferences.AppPreferences;

/**
 * The general instructions before a test, in the exam language: the test's sections, question
 * count and time, and a start button (after the user confirms reading them) that opens the test
 * engine. With fromTestEngine the instructions are only shown again, without start.
 */
public class GeneralInstructionDialog {
    private final Context context;
    private final AllTestData allTestData;
    private final boolean fromTestEngine;
    private final InstructionModal instructionModal;

    public GeneralInstructionDialog(Context context, AllTestData allTestData, boolean fromTestEngine, InstructionModal instructionModal) {
        this.context = context;
        this.allTestData = allTestData;
        this.fromTestEngine = fromTestEngine;
        this.instructionModal = instructionModal;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_instruction_dialog);
        // Copies the window's current attributes and changes only the width, so the dialog spans
        // the screen and keeps its other window settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);

        ((TextView) dialog.findViewById(R.id.tv_test_name)).setText(allTestData.getTest_name());
        // Counts every question across all sections; a test with two sections of 25 and 40
        // questions shows 65.
        int questions = 0;
        for (Sections s : allTestData.getArrayItemOne().getSectionDetails().getSectionsList()) {
            questions += s.getSectionQuestions().getQuestions().size();
        }
        long minutes = 0;
        try {
            // test_time is divided by 60 and rounded to whole minutes: "5400" gives 90, and "90"
            // gives 1.5, which rounds to 2. A value that does not parse, or a null one, leaves 0.
            minutes = Math.round(Double.parseDouble(allTestData.getArrayItemOne().getTest_time()) / 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) dialog.findViewById(R.id.tv_details)).setText(context.getString(R.string.instruction_details_format,
                allTestData.getArrayItemOne().getSectionDetails().getSectionsList().size(), questions, minutes));

        // The stored language number becomes the map key as text, "0" when unset; a missing entry
        // falls back to key "1", then to empty HTML.
        String lang = String.valueOf(AppPreferences.getInt("exam_lang_default", 0));
        String html = "";
        if (instructionModal != null && instructionModal.getInstructions() != null) {
            html = instructionModal.getInstructions().get(lang);
            if (html == null) html = instructionModal.getInstructions().get("1");
            if (html == null) html = "";
        }
        EdugorillaWebViewAdvanced instructions = dialog.findViewById(R.id.instructions);
        instructions.setTestEngineContentAlignment(instructions, html);

        CheckBox cb_agree = dialog.findViewById(R.id.cb_agree);
        Button btn_start = dialog.findViewById(R.id.btn_start);
        if (fromTestEngine) {
            cb_agree.setVisibility(View.GONE);
            btn_start.setVisibility(View.GONE);
        }
        // Start is disabled after the visibility check, so in normal mode it stays off until the
        // box is ticked; each tap on the box sets start to the box's current state.
        btn_start.setEnabled(false);
        cb_agree.setOnClickListener(v -> btn_start.setEnabled(cb_agree.isChecked()));
        btn_start.setOnClickListener(v -> {
            if (!cb_agree.isChecked()) {
                Toast.makeText(context, context.getString(R.string.please_accept_instructions), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, MainTestEngine.class);
            intent.putExtra("all_data", allTestData);
            context.startActivity(intent);
            Dialogs.dismissDialog(dialog);
            // The engine starts first, then the dialog closes and the host is finished when it is
            // an Activity, so back from the test does not return to the host.
            if (context instanceof Activity) ((Activity) context).finish();
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            Dialogs.dismissDialog(dialog);
            // From the test engine only the dialog closes, so the running test stays open;
            // otherwise the host screen is finished as well.
            if (!fromTestEngine && context instanceof Activity) ((Activity) context).finish();
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }
}
