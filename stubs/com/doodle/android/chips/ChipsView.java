// Stands in for doodle's ChipsView (library not served): a list of chips, one line each; tapping a chip that is not
// fixed removes it. a(...) = addChip, c_2 = Chip (c = its entry), d_2 = ChipValidator, e_2 = ChipsListener.
package com.doodle.android.chips;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import a8.a_2;

public class ChipsView extends LinearLayout {
    private final List<c_2> chips = new ArrayList<>();
    private d_2 validator;
    private e_2 listener;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChipsValidator(d_2 validator) {
        this.validator = validator;
    }

    public void setChipsListener(e_2 listener) {
        this.listener = listener;
    }

    public List<c_2> getChips() {
        return chips;
    }

    /** Adds a chip for the entry, unless the validator refuses it. */
    public void a(String displayName, Uri avatarUri, a_2 entry, boolean isIndelible) {
        if (validator != null && !validator.isValid(entry)) {
            return;
        }
        c_2 chip = new c_2(displayName, entry, isIndelible);
        TextView view = new TextView(getContext());
        view.setText(isIndelible ? displayName : displayName + "  \u2715");
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        view.setPadding(pad * 2, pad, pad * 2, pad);
        if (!isIndelible) {
            view.setOnClickListener(v -> removeChip(chip));
        }
        chip.view = view;
        chips.add(chip);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (listener != null) {
            listener.onChipAdded(chip);
        }
    }

    private void removeChip(c_2 chip) {
        if (chips.remove(chip)) {
            removeView(chip.view);
            if (listener != null) {
                listener.onChipDeleted(chip);
            }
        }
    }

    /** One chip. */
    public static class c_2 {
        public final String label;
        public final a_2 c;
        public final boolean indelible;
        TextView view;

        c_2(String label, a_2 entry, boolean indelible) {
            this.label = label;
            this.c = entry;
            this.indelible = indelible;
        }
    }

    public interface d_2 {
        boolean isValid(a_2 entry);
    }

    public interface e_2 {
        void onChipAdded(c_2 chip);

        void onChipDeleted(c_2 chip);

        boolean onInputNotRecognized(String text);

        void onTextChanged(CharSequence text);
    }
}
