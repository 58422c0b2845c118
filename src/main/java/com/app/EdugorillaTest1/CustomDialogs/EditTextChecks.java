package com.app.EdugorillaTest1.CustomDialogs;

import android.widget.EditText;

/**
 * Input checks for form fields.
 */
public final class EditTextChecks {

    private EditTextChecks() {
    }

    /** True when the field holds nothing but blanks. */
    public static boolean isEmpty(EditText editText) {
        return editText == null || editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }
}
