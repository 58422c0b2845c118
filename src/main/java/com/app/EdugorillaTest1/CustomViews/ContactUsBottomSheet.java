/*
 * Inflates the sheet, reads the stored contact JSON from shared preferences and parses it with
 * Gson into the contactDetails field, then shows the phone and email rows only for values that are
 * present. onCreateView sets the field once, and the two static click handlers read it later.
 * Tapping the phone opens the dialler; tapping the email closes the sheet's dialog and opens a
 * mail app.
 */
package com.app.EdugorillaTest1.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.EdugorillaTest1.CustomDialogs.DialogActionClickListener;
import com.app.EdugorillaTest1.CustomDialogs.SheetActionClickListener;
import com.app.EdugorillaTest1.Modals.ContactDetails;
import com.app.EdugorillaTest1.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

/**
 * "Contact us" from the dashboard's drawer: the phone number and email address of the exam's
 * contact details, which the dashboard keeps in the "contact_details" preferences.
 */
public class ContactUsBottomSheet extends BottomSheetDialogFragment {

    private ContactDetails contactDetails;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_us_bottom_sheet, container, false);
        TextView tv_contact_phone = view.findViewById(R.id.tv_contact_phone);
        TextView tv_contact_email = view.findViewById(R.id.tv_contact_email);

        String value = inflater.getContext().getSharedPreferences("contact_details", Context.MODE_PRIVATE)
                .getString("contact_details_value", null);
        // When nothing is stored, contactDetails stays null and both rows are hidden.
        contactDetails = value == null ? null : new Gson().fromJson(value, ContactDetails.class);
        if (contactDetails != null && contactDetails.getContactPhone() != null) {
            tv_contact_phone.setText(contactDetails.getContactPhone());
            // The listener is set only when a phone number is present, so a tap on this row comes
            // with contactDetails and a number in place.
            tv_contact_phone.setOnClickListener(new SheetActionClickListener(this, 1));
        } else {
            tv_contact_phone.setVisibility(View.GONE);
        }
        if (contactDetails != null && contactDetails.getContactEmail() != null) {
            tv_contact_email.setText(contactDetails.getContactEmail());
            // The sheet's dialog is taken here and handed to the listener; onDialogButtonClicked
            // closes that dialog and skips a null one.
            tv_contact_email.setOnClickListener(new DialogActionClickListener(this, getDialog(), 1));
        } else {
            tv_contact_email.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The phone number: opens the dialler with it.
     */
    public static void onButtonClicked(ContactUsBottomSheet sheet, View view) {
        // ACTION_DIAL only fills in the dialler and does not place the call; the sheet stays open.
        sheet.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sheet.contactDetails.getContactPhone())));
    }

    /**
     * The email address: closes the sheet and opens a mail to it.
     */
    public static void onDialogButtonClicked(ContactUsBottomSheet sheet, Dialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // ACTION_SENDTO with a mailto URI is matched only by mail apps.
        sheet.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + sheet.contactDetails.getContactEmail())));
    }
}
