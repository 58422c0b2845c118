/*
 * Opens a rating dialog with three tappable layouts. A tap marks the chosen layout, posts the
 * rating with the report id as JSON through Retrofit, and closes the dialog once the server
 * answers or the call fails. initExamRating sets the dialog field and the asynchronous callbacks
 * read it, so initExamRating has to run before any rating is sent.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * Asks for a rating of the attempt whose report is shown (report id rid), when it has none yet.
 * Three choices (1 poor, 2 good, 3 excellent); a tap sends the rating and closes the dialog.
 */
public class ProgressDialog {

    private final Context context;
    private final int rid;
    private Dialog dialog;

    public ProgressDialog(Context context, int rid) {
        this.context = context;
        this.rid = rid;
    }

    public void initExamRating() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_exam_rating);
        LinearLayout poor = dialog.findViewById(R.id.ll_rating_poor);
        LinearLayout good = dialog.findViewById(R.id.ll_rating_good);
        LinearLayout excellent = dialog.findViewById(R.id.ll_rating_excellent);
        // All three layouts get listeners built with the same arguments, so onLayoutClicked tells
        // them apart only by the view it receives.
        poor.setOnClickListener(new CartFieldsClickListener(this, poor, good, excellent, 0));
        good.setOnClickListener(new CartFieldsClickListener(this, poor, good, excellent, 0));
        excellent.setOnClickListener(new CartFieldsClickListener(this, poor, good, excellent, 0));
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /** One of the three choices was tapped: mark it, send its rating and close. */
    public static void onLayoutClicked(ProgressDialog ratingDialog, LinearLayout poor, LinearLayout good,
                                       LinearLayout excellent, View view) {
        // The choice is decided by identity: poor gives 1, good gives 2, and any other view,
        // excellent included, gives 3.
        int rating = view == poor ? 1 : view == good ? 2 : 3;
        poor.setSelected(view == poor);
        good.setSelected(view == good);
        excellent.setSelected(view == excellent);
        ratingDialog.sendRating(rating);
    }

    private void sendRating(int rating) {
        JSONObject body = new JSONObject();
        try {
            // The body reads {"rid": rid, "rating": rating}; a failed put is only logged, and the
            // body is sent with whatever it holds.
            body.put("rid", rid);
            body.put("rating", rating);
        } catch (Exception e) {
            Timber.e(e.getLocalizedMessage());
        }
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .submitTestRating(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        // The thanks message shows only when the parsed status is true; the dialog
                        // closes whatever the status is.
                        if (ApiClient.getResponseModal(response.body()).getStatus()) {
                            Toast.makeText(context, context.getString(R.string.thanks_for_rating), Toast.LENGTH_SHORT).show();
                        }
                        Dialogs.dismissDialog(dialog);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a network failure the user is told, and the dialog still closes, so
                        // no retry is offered.
                        Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Dialogs.dismissDialog(dialog);
                    }
                });
    }
}
