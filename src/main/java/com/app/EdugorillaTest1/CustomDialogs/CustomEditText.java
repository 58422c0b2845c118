/*
 * Lets a screen react to back while the soft keyboard is open: a registered listener gets the key
 * release and the event is consumed; without a listener, the default handling runs.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports the back key pressed while the keyboard is up, before the keyboard
 * takes it.
 */
public class CustomEditText extends AppCompatEditText {

    public interface OnKeyPreImeListener {
        void onBackPressed();
    }

    private OnKeyPreImeListener onKeyPreImeListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        onKeyPreImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is taken, and only when a listener is set; returning true keeps
        // this release from reaching the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onKeyPreImeListener != null) {
            onKeyPreImeListener.onBackPressed();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
