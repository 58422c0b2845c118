/*
 * Builds and shows a dialog for reporting a problem with a test question, then sends the report to
 * the server. show sets up the layout, themes the submit button, fills the reason spinner and
 * attaches a ReportQuestionClickListener. A submit click goes through onSubmitClicked to
 * submitReport, which requires a reason and a comment, turns the reason into a 1-based index and
 * calls reportQuestion. reportQuestion logs analytics, posts JSON asynchronously and restores the
 * submit button when the call ends; the dialog is dismissed only when the server reports success.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.EdugorillaTest1.Adapter.ActionClickListener;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;
import analytics.UserTracker;
import events.EventProperties;

public class ReportQuestionDialog {
    private Context context;
    /**
     * Replaced on every show call and holds only the submit button, the one view given to the
     * dynamic theme.
     */
    public HashMap<View,Boolean> views_map;
    /**
     * origin and test_name are copied into each new instance in submitReport and end up in the
     * device info appended to every comment.
     */
    private String origin;
    private String test_name;

    public ReportQuestionDialog(Context context, String source, String test_name){
        LocaleHelper.onAttach(context);

        this.context = context;
        this.origin = source;
        this.test_name = test_name;
    }

    /**
     * Sends one report. It shows the loader in place of the submit button, wraps the user comment
     * in an HTML block with a fixed brand line and device info, posts the fields as JSON and
     * handles the reply in the callback. test_id and q_no go into the JSON as numbers, the other
     * ids as strings.
     */
    private void reportQuestion(String qid, final int test_id, String report_res, String comment, final String sec_id
            , final String sec_name, final int q_no, final MKLoader loader, final Button submit, final Dialog dialog, String language){

        // Hiding submit while the request is in flight keeps the user from sending the same report
        // twice, until one of the callbacks swaps the views back.
        loader.setVisibility(View.VISIBLE);
        submit.setVisibility(View.INVISIBLE);


        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject postData = new JSONObject();

        // htmlEncode escapes only the user's text, so a comment "a<b" arrives as "a&lt;b" while
        // the surrounding tags stay as markup.
        comment = "  <b> Brand Name : </b> SampleBrand <br> <b> <u> USER COMMENT </u> </b> <br>  <p> "+TextUtils.htmlEncode(comment)+" </p>  <br> "+ Utils.getDeviceInfo(origin,language,test_name);

        // The JSON puts and both analytics calls share one try. An exception there shows the
        // network failure toast, but the request is still sent with whatever fields were set
        // before it.
        try {

            postData.put("comment", comment);
            postData.put("qid", qid);
            postData.put("report_key", report_res);
            postData.put("sec_id", sec_id);
            postData.put("test_id", test_id);
            postData.put("q_no", q_no);
            postData.put("sec_name", sec_name);


            EventProperties params = new EventProperties();
            params.put("qid", qid);
            params.put("sec_id", sec_id);
            params.put("test_id", test_id);
            params.put("q_no", q_no);
            params.put("sec_name", sec_name);
            params.put("lang", language);
            params.put("app_name", context.getString(R.string.app_name));
            params.put("app_package", context.getPackageName());


            Bundle bundle = new Bundle();
            bundle.putString("qid", qid);
            bundle.putString("sec_id", sec_id);
            bundle.putInt("test_id", test_id);
            bundle.putInt("q_no", q_no);
            bundle.putString("sec_name", sec_name);
            bundle.putString("lang", language);
            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "report_question");

            UserTracker.getInstance(context.getApplicationContext()).track("report_question", params);

        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }



        Timber.d("params: %s", postData.toString());

        // The body is the JSON text with an application/json media type. enqueue returns at once
        // and Retrofit delivers the callbacks on the main thread later, so this method finishes
        // before any reply arrives.
        Call<String> call = apiInterface.ReportQuestion(
                RequestBody.create(MediaType.parse("application/json"), postData.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Timber.d("response error: %s", throwable.getLocalizedMessage());

                Toast.makeText(context,context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                loader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);


            }

            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Response success:   %s",response.body());

                // The loader and button are restored before the status check, so submit is usable
                // again after either outcome.
                Response responseModal = ApiClient.getResponseModal(response.body());

                loader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);

                // Only a true status dismisses the dialog and shows the success message. Otherwise
                // the server's msg is shown and the dialog stays open for another attempt.
                if (responseModal.getStatus()){
                    Dialogs.dismissDialog(dialog);
                    Toast.makeText(context,context.getString(R.string.q_r_s), Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(context, responseModal.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    /**
     * Builds a fresh Dialog on every call, with no title, a transparent background, full width and
     * height sized to the content. It wires the close icon, theme, reason list and submit listener
     * before showing the dialog.
     */
    public void show(final String qid, final int test_id, final String sec_id, final String sec_name, final int q_no, final String language){
        final Dialog report_dialog = new Dialog(context);
        report_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        report_dialog.setContentView(R.layout.report_question_dialog);
        report_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Copying the current window attributes first keeps all other settings and changes only
        // width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(report_dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        report_dialog.getWindow().setAttributes(lp);

        final Button r_submit = report_dialog.findViewById(R.id.btn_submit);
        final EditText comment = report_dialog.findViewById(R.id.et_mobile);
        final MKLoader loader = report_dialog.findViewById(R.id.MKLoader);
        final BetterSpinner spinner = report_dialog.findViewById(R.id.better_spinner);
        final ImageView close = report_dialog.findViewById(R.id.iv_close);

        close.setOnClickListener(new ActionClickListener(report_dialog,1));

        // The same list feeds the spinner and the index lookup in submitReport, so both agree on
        // the order of the reasons.
        final List opt_array = Arrays.asList(context.getResources().getStringArray(R.array.report_array));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, opt_array);



        views_map = new HashMap<View, Boolean>() {{
            put(r_submit, false);
        }};
        Utils.setAppDynamicTheme(views_map);
        CommonMethods.setImageDynamicColor(close, context.getDrawable(R.drawable.ic_close_24dp));

        r_submit.setOnClickListener(new ReportQuestionClickListener(this, r_submit, spinner, comment, opt_array, qid, test_id, sec_id, sec_name, q_no, loader, report_dialog, language));

        spinner.setAdapter(adapter);


        Dialogs.showDialogWithExceptionHandling(report_dialog);
    }



    /**
     * Hides the keyboard in every case, then validates. Empty spinner text shows the
     * select-an-option toast, an empty comment shows the tell-us toast, and the report is sent
     * only when both are filled.
     */
    private void submitReport(Button submit, BetterSpinner spinner, EditText comment, List opt_array, String qid, int test_id, String sec_id, String sec_name, int q_no, MKLoader loader, Dialog report_dialog, String language, View view){
        Utils.hideSoftKeyboardView(submit);
        if(!spinner.getText().toString().isEmpty()) {
            if (!LayoutMeasureHelper.isEditTextEmpty(comment)) {

                // opt_index becomes the 1-based position of the spinner text in opt_array; for
                // example, the third label gives 3. The loop keeps the last match, and text that
                // matches no label leaves -1, which is sent as "-1".
                int opt_index = -1;
                for (int i = 0; i < opt_array.size(); i++) {

                    if (opt_array.get(i).equals(spinner.getText().toString())) {
                        opt_index = (i + 1) ;
                    }
                }
                // The report goes through a new instance built from the same context, origin and
                // test_name. Since reportQuestion reads only those fields, the result matches
                // calling it on this instance.
                ReportQuestionDialog reportQuestionDialog = new ReportQuestionDialog(context, origin, test_name);
                reportQuestionDialog.reportQuestion(qid,test_id, String.valueOf(opt_index),
                        comment.getText().toString(),sec_id,sec_name, q_no, loader, submit, report_dialog, language);


            } else {
                Toast.makeText(context, R.string.please_tell_us_about_your_problem_in_comment, Toast.LENGTH_SHORT).show();
            }

        }
        else {
            Toast.makeText(context, R.string.please_select_an_option, Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Static entry point for ReportQuestionClickListener, which as a separate class cannot call
     * the private submitReport directly.
     */
    public static void onSubmitClicked(ReportQuestionDialog reportQuestionDialog, Button r_submit, BetterSpinner spinner, EditText comment, List opt_array, String qid, int test_id, String sec_id, String sec_name, int q_no, MKLoader loader, Dialog report_dialog, String language, View view) {
        reportQuestionDialog.submitReport(r_submit, spinner, comment, opt_array, qid, test_id, sec_id, sec_name, q_no, loader, report_dialog, language, view);
    }

    /**
     * Static entry point that dismisses the given dialog through Dialogs.dismissDialog.
     */
    public static void onCloseClicked(Dialog report_dialog, View view) {
        closeDialog(report_dialog, view);
    }

    private static void closeDialog(Dialog report_dialog, View view) {
        Dialogs.dismissDialog(report_dialog);
    }

}
