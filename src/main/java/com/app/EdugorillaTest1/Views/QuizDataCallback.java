/*
 * Handles the quiz data response for QuizActivity. On a true status it parses the data, logs a
 * start event, copies the parsed values into the activity's fields and calls startTest. On a false
 * status it shows a dialog chosen by the response code. Any exception dismisses the loading dialog
 * and checks the body for a report id; if one is found it opens that result, otherwise it shows a
 * toast and closes the activity.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Parsers.AllQuizDataParser;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import preferences.AppPreferences;

import events.EventProperties;

import analytics.UserTracker;
import timber.log.Timber;

class QuizDataCallback implements Callback<String> {
    /**
     * The activity whose package-private fields this callback fills; every dialog and intent here
     * is built on it.
     */
    private final QuizActivity quizActivity;
    /**
     * Loading dialog opened by getLanguages and kept up across both requests; it is closed here.
     */
    private final ProgressDialog progressDialogMain;


    @Override
    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
        Timber.d("Response form retrofit data: " + response.body());
        try {
            // Dismissed first, so every branch below, including the error dialogs, starts without
            // it.
            if (progressDialogMain.isShowing()) {
                progressDialogMain.dismiss();
            }
            Response responseModal = ApiClient.getResponseModal(response.body());
            if (responseModal.getStatus()) {
                quizActivity.allQuizData = new AllQuizDataParser().parseData(responseModal.getResult().getData());
                EventProperties sc = new EventProperties();
                sc.put("quiz_name", quizActivity.allQuizData.getQuizName());
                sc.put("quiz_id", quizActivity.allQuizData.getQuizId());
                sc.put("app_name", quizActivity.context.getString(R.string.app_name));
                sc.put("app_package", quizActivity.context.getPackageName());

                Bundle bundle = new Bundle();
                bundle.putString("quiz_name", quizActivity.allQuizData.getQuizName());
                bundle.putInt("quiz_id", quizActivity.allQuizData.getQuizId());

                AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "view_quiz_start");
                UserTracker.getInstance(quizActivity.context.getApplicationContext()).track("view_quiz_start", sc);

                // The language map filled by getLanguages is attached to the parsed quiz data.
                quizActivity.allQuizData.setLanguageModalFullTreeMap(quizActivity.languageModalFullTreeMap);
                // When present, the header value is stored as "test_cookie" and sent later with
                // the answers; without it, any earlier stored value stays.
                String test_cookie = response.raw().headers().get("X-Device-Test-Auth");
                if (test_cookie != null)
                    AppPreferences.putString("test_cookie", test_cookie);
                // These fields are set before startTest because its callback and the timer read
                // isSecTime, allQuizData and answers.
                quizActivity.answers = quizActivity.allQuizData.getAnswers();
                quizActivity.isSecTime = quizActivity.allQuizData.getArrayItemOne().isSec_timing();
                quizActivity.total_section = quizActivity.allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().size();
                quizActivity.quiz_id = quizActivity.allQuizData.getQuizId();
                quizActivity.startTest(quizActivity.allQuizData);
            } else {
                // Codes 400 and 413 show the server message with a Dismiss button that closes the
                // activity; any other code shows a fixed message.
                if (responseModal.getCode() == 400) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(quizActivity);
                    alertDialog.setBody(responseModal.getMsg());
                    alertDialog.setButton3(quizActivity.getString(R.string.dismiss), view -> quizActivity.finish());
                    alertDialog.show();
                } else if (responseModal.getCode() == 411) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(quizActivity);
                    // For code 411 the msg is itself JSON, with "info" for the body and "l3_id"
                    // for the package. A msg that isn't such JSON throws into the catch below.
                    // "Buy Package" opens MainActivity with the id as text; Dismiss closes the
                    // activity.
                    JSONObject jsonObject = new JSONObject(responseModal.getMsg());
                    customAlertDialog.setBody(jsonObject.getString("info"));
                    int l3id = jsonObject.getInt("l3_id");
                    customAlertDialog.setButton1(quizActivity.getString(R.string.dismiss), view -> quizActivity.finish());
                    customAlertDialog.setButton3("Buy Package", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(quizActivity, MainActivity.class);
                            intent.putExtra("framgnet_id", 1);
                            intent.putExtra("l3id", String.valueOf(l3id));
                            quizActivity.startActivity(intent);
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                } else if (responseModal.getCode() == 413) {
                    CustomAlertDialog customAlertDialog_error = new CustomAlertDialog(quizActivity);
                    customAlertDialog_error.setBody(responseModal.getMsg());
                    customAlertDialog_error.setButton3(quizActivity.getString(R.string.dismiss), view -> quizActivity.finish());
                    customAlertDialog_error.show();
                } else {
                    CustomAlertDialog customAlertDialog_errorone = new CustomAlertDialog(quizActivity);
                    customAlertDialog_errorone.setBody("Something went wrong, Please contact support.");
                    customAlertDialog_errorone.setButton3(quizActivity.getString(R.string.dismiss), view -> quizActivity.finish());
                    customAlertDialog_errorone.show();
                }
            }
        } catch (Exception e) {
            // Any exception above lands here, including parse errors from the success path.
            if (progressDialogMain.isShowing()) {
                progressDialogMain.dismiss();
            }

            // an already attempted quiz comes back with a report id: open its result instead
            try {
                if (response.body() != null) {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.has("result")) {
                        // "result" and "data" are read as text and parsed again. Only when
                        // report_id is present does the result screen open, titled with the quiz
                        // name, or "Quiz" if the data never parsed.
                        jsonObject = new JSONObject(jsonObject.getString("result"));
                        if (jsonObject.has("data")) {
                            jsonObject = new JSONObject(jsonObject.getString("data"));
                            if (jsonObject.has("report_id")) {
                                int rid = jsonObject.getInt("report_id");
                                Intent intent = new Intent(quizActivity.context, QuizResultActivity.class);
                                intent.putExtra("id", Integer.valueOf(rid));
                                intent.putExtra("title", quizActivity.allQuizData != null ? quizActivity.allQuizData.getQuizName() : "Quiz");
                                quizActivity.startActivity(intent);
                                quizActivity.finish();
                                return;
                            }
                        }
                    }
                }
            } catch (JSONException ee) {
                ee.printStackTrace();
            }

            // Without a report id, the user gets a toast and the activity closes.
            Timber.e("EXCEPTION IN PARSING DATA: " + e.getLocalizedMessage());
            Toast.makeText(quizActivity, quizActivity.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            quizActivity.finish();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        // The dialog is dismissed only while the activity is still running. As on a parse error,
        // the user gets a toast and the activity closes.
        if (quizActivity.isActivityRunning()) {
            if (progressDialogMain.isShowing())
                progressDialogMain.dismiss();
        }
        Timber.d("Response form retrofit data: " + t.getLocalizedMessage());
        Toast.makeText(quizActivity, quizActivity.getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
        quizActivity.finish();
    }


    public QuizDataCallback(QuizActivity quizActivity, ProgressDialog progressDialogMain) {
        this.quizActivity = quizActivity;
        this.progressDialogMain = progressDialogMain;
    }
}
