package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.app.EdugorillaTest1.R;

/**
 * "Rate us": asks the user to rate the app and, on "Rate now", opens the app's store page.
 */
public class PlayStoreRatingDialog {

    private final Context context;

    public PlayStoreRatingDialog(Context context) {
        this.context = context;
    }

    /**
     * @param message a message shown above the buttons instead of the default one; "" keeps the
     *                default
     */
    public void show(String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.play_store_rating_dialog);
        TextView tv_rating_message = dialog.findViewById(R.id.tv_rating_message);
        Button btn_rate_now = dialog.findViewById(R.id.btn_rate_now);
        Button btn_later = dialog.findViewById(R.id.btn_later);
        if (message != null && !message.isEmpty()) {
            tv_rating_message.setText(message);
        }
        btn_rate_now.setOnClickListener(new PairActionClickListener(this, dialog, 0));
        btn_later.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * "Rate now": closes the dialog and opens the app's page in the store.
     */
    public static void onButtonClicked(PlayStoreRatingDialog ratingDialog, Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ratingDialog.context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ratingDialog.context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ratingDialog.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + ratingDialog.context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
