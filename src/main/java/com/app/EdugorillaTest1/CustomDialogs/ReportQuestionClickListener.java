/*
 * Holds every input a question report needs, captured when the report dialog is shown. On click it
 * hands all of them, plus the clicked view, to ReportQuestionDialog.onSubmitClicked. Because the
 * views, ids and dialog are fixed at construction, each listener serves one dialog and one
 * question.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tuyenmonkey.mkloader.MKLoader;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.List;

public final class ReportQuestionClickListener implements View.OnClickListener {
    public final ReportQuestionDialog owner;
    public final Button submitButton;
    public final BetterSpinner spinner;
    public final EditText textInput;
    /**
     * Report reason labels in display order. The submit step turns the chosen label into its
     * 1-based position, so the order of this list decides the report key that is sent.
     */
    public final List options;
    public final String questionId;
    public final int testId;
    public final String sectionId;
    public final String sectionName;
    public final int questionNo;
    public final MKLoader loader;
    public final Dialog dialog;
    public final String language;

    public ReportQuestionClickListener(ReportQuestionDialog owner, Button submitButton, BetterSpinner spinner, EditText textInput, List options, String questionId, int testId, String sectionId, String sectionName, int questionNo, MKLoader loader, Dialog dialog, String language) {
        this.owner = owner;
        this.submitButton = submitButton;
        this.spinner = spinner;
        this.textInput = textInput;
        this.options = options;
        this.questionId = questionId;
        this.testId = testId;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.questionNo = questionNo;
        this.loader = loader;
        this.dialog = dialog;
        this.language = language;
    }

    @Override
    public final void onClick(View view) {
        ReportQuestionDialog.onSubmitClicked(owner, submitButton, spinner, textInput, options, questionId, testId, sectionId, sectionName, questionNo, loader, dialog, language, view);
    }
}
