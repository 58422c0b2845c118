// Stands in for doodle's ChipsView (library not served): a list of chips, one line each; tapping a chip that is not
// fixed removes it.
package com.doodle.android.chips;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doodle.android.chips.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each chip the validator accepts as its own TextView in a vertical column, marked with a
 * cross and removed on tap unless indelible, telling the listener of each add and delete. This
 * stub has no text field, so it never calls onTextChanged or onInputNotRecognized, unlike the
 * library's ChipsView, which takes typed input.
 */
public class ChipsView extends LinearLayout {
    private final List<Chip> chips = new ArrayList<>();
    private ChipValidator validator;
    private ChipsListener listener;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChipsValidator(ChipValidator validator) {
        this.validator = validator;
    }

    public void setChipsListener(ChipsListener listener) {
        this.listener = listener;
    }

    public List<Chip> getChips() {
        return chips;
    }

    /** Adds a chip for the entry, unless the validator refuses it. */
    public void addChip(String displayName, Uri avatarUri, Contact contact, boolean isIndelible) {
        if (validator != null && !validator.isValid(contact)) {
            return;
        }
        Chip chip = new Chip(displayName, contact, isIndelible);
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

    private void removeChip(Chip chip) {
        if (chips.remove(chip)) {
            removeView(chip.view);
            if (listener != null) {
                listener.onChipDeleted(chip);
            }
        }
    }

    /** One chip. */
    public static class Chip {
        public final String label;
        private final Contact contact;
        public final boolean indelible;
        TextView view;

        Chip(String label, Contact contact, boolean indelible) {
            this.label = label;
            this.contact = contact;
            this.indelible = indelible;
        }

        public Contact getContact() {
            return contact;
        }
    }

    public interface ChipValidator {
        boolean isValid(Contact contact);
    }

    public interface ChipsListener {
        void onChipAdded(Chip chip);

        void onChipDeleted(Chip chip);

        boolean onInputNotRecognized(String text);

        void onTextChanged(CharSequence text);
    }
}
