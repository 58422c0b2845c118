package com.app.EdugorillaTest1.CustomDialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.doodle.android.chips.ChipsView;

import java.util.ArrayList;

/**
 * A picker: shows the list's entries and reports the one the user taps. The list is read each
 * time the picker opens, so changes to it made by the caller show.
 */
public class ListDialog {

    public interface ContactsAdapterListener2 {
        void onContactSelected(String item);
    }

    private final ArrayList<String> list;
    private final Context activity;
    private final ContactsAdapterListener2 listener;

    public ListDialog(ArrayList<String> list, Context activity, ContactsAdapterListener2 listener) {
        this.list = list;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * @param chipsView the chips the caller's listener adds the picked entry to, or null
     */
    public void popUp(ChipsView chipsView) {
        String[] items = list.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onContactSelected(items[which]);
                })
                .show();
    }
}
