// Stands in for BetterSpinner (library not served): a read-only AutoCompleteTextView that opens its whole list on a tap.
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class BetterSpinner extends AppCompatAutoCompleteTextView {
    public BetterSpinner(Context context) {
        this(context, null);
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_NULL);
        setCursorVisible(false);
        setFocusable(false);
        setClickable(true);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            performClick();
        }
        return true;
    }

    /** A tap opens the full list, or closes it when it is open. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (getAdapter() != null) {
            if (isPopupShowing()) {
                dismissDropDown();
            } else {
                performFiltering("", 0);
                showDropDown();
            }
        }
        return handled;
    }

    @Override
    protected void replaceText(CharSequence text) {
        setText(text, false);
    }
}
