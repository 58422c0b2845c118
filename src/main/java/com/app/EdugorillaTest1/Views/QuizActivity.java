/*
 * Runs a timed quiz: it loads the language list, then the quiz data, asks the server to start the
 * test, shows one QuizFragment page per section, counts down and posts the answers. Control passes
 * through chained network callbacks: getLanguages fills the language map and then calls
 * getAllQuizDataRetrofit, whose QuizDataCallback sets allQuizData, answers, isSecTime,
 * total_section and quiz_id before calling startTest. Submission runs from submitQuiz (a confirm
 * dialog) to submitTest (builds the payload) to submitTestToServer (posts it). The summary dialog
 * follows, and its proceed button opens QuizResultActivity. With per-section timing each section
 * has its own countdown and expiry moves to the next page; otherwise one countdown covers the
 * whole test.
 */
package com.app.EdugorillaTest1.Views;


import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import styling.ButtonTextStyler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Fragments.QuizFragment;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.PostAnswer.PostQuizAnswer;
import com.app.EdugorillaTest1.Modals.PostAnswer.SecData;
import com.app.EdugorillaTest1.Modals.PostAnswer.UserInput;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.AllQuizData;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import preferences.AppPreferences;

import events.EventProperties;

import analytics.UserTracker;
import timber.log.Timber;

public class QuizActivity extends EduGorillaBaseAppCompatActivity {

    private static final String TAG = "QuizActivity";
    /**
     * Fragments built by setupViewPager, one per section, in section order.
     */
    private ArrayList<QuizFragment> QuizFragmentList;
    @BindView(R.id.submit_quiz)
    public Button submit_quiz;
    private long start_time;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_quiz_title)
    public TextView tv_quiz_title;
    /**
     * Set by QuizDataCallback from the quiz's sec_timing flag. When true, each section runs its
     * own countdown and every page change restarts the timer.
     */
    public boolean isSecTime = false;
    AllQuizData allQuizData;
    public Answers answers;
    @BindView(R.id.countdown_timer)
    public TextView countdown_timer;
    /**
     * Index of the visible section page, updated by onPageSelected. It also decides the submit
     * warning and which branch runs when the timer expires.
     */
    private int current_fragment;
    private CountDownTimer countDownTimer;
    Context context;
    /**
     * Section count set by QuizDataCallback. It is read only by submitQuiz, to count the sections
     * left.
     */
    int total_section;
    /**
     * Languages keyed by numeric id, filled by getLanguages and attached to the quiz data by
     * QuizDataCallback.
     */
    TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap = new TreeMap<>();
    private Dialog quizResultSummaryDialog;
    /**
     * Set in startTest once the pages are built; submitTest measures the quiz time from it, so it
     * stays 0 if the start request never succeeds.
     */
    private long startTime = 0;
    private int id;
    /**
     * Submit progress dialog, kept in a field so the submit callback can dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Quiz id from the loaded data, set by QuizDataCallback and posted with the answers.
     */
    int quiz_id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz);
        // The @BindView fields are null until this runs, so every listener below is attached after
        // it.
        ButterKnife.bind(this, getWindow().getDecorView());
        context = this;
        changeStatusBarColor();
        // Loading starts only when the intent carries a nonzero "id" extra; with 0 or no extra, no
        // request is made and no pages are built.
        if (getIntent().getIntExtra("id", 0) != 0) {
            id = getIntent().getIntExtra("id", 0);
            getLanguages(id);
        }
        QuizFragmentList = new ArrayList();
        submit_quiz.setOnClickListener(this::onSubmitButtonClick);
        setAppDynamicColor();
        // swiping between sections is disabled
        viewPager.setOnTouchListener((v, event) -> true);
        // Because touches are consumed, pages change only through setCurrentItem in changeTab.
        // Each change restarts the countdown with the new section's sec_time when sections are
        // timed.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_fragment = position;
                if (isSecTime)
                    setUpCountDownTimer(String.valueOf(allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time()), countdown_timer);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.design_default_color_primary_dark));
    }

    /**
     * QuizDataCallback gets this activity and the shared progress dialog, so it can fill the
     * activity's fields and dismiss the dialog.
     */
    private void getAllQuizDataRetrofit(int quiz_id, ProgressDialog progressDialogMain) {

        ApiInterface ai = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = ai.getAllQuizData(quiz_id);
        call.enqueue(new QuizDataCallback(this, progressDialogMain));
    }

    /**
     * The response is a JSON object whose keys are numeric language ids, each mapping to an object
     * with "fullname" and "lang_code". Example: key "2" becomes a LanguageModalFull with id 2,
     * stored under 2. The dialog opened here stays up for the next request and is dismissed by
     * QuizDataCallback.
     */
    private void getLanguages(int id) {
        ProgressDialog progressDialogMain = new ProgressDialog(context);
        progressDialogMain.setMessage(getString(R.string.loading_quiz_data));
        progressDialogMain.setCancelable(false);
        progressDialogMain.show();
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getLanguages().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    JSONObject resultObject = new JSONObject(response.body());
                    // An empty object makes names() return null, and a non-numeric key makes
                    // parseInt throw. Both end in the catch, which shows a toast and closes the
                    // activity.
                    for (int i = 0; i < resultObject.names().length(); i++) {
                        String langKey = resultObject.names().getString(i);
                        JSONObject langObject = resultObject.getJSONObject(langKey);
                        LanguageModalFull languageModalFull = new LanguageModalFull();
                        languageModalFull.setFull_name(langObject.getString("fullname"));
                        languageModalFull.setLang_code(langObject.getString("lang_code"));
                        languageModalFull.setId(Integer.parseInt(langKey));
                        languageModalFullTreeMap.put(Integer.parseInt(langKey), languageModalFull);
                    }

                    // Quiz data is requested only after every language has parsed, so the map is
                    // complete when QuizDataCallback attaches it.
                    getAllQuizDataRetrofit(id, progressDialogMain);

                } catch (Exception e) {
                    if (progressDialogMain.isShowing()) {
                        progressDialogMain.dismiss();
                    }
                    Toast.makeText(QuizActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    finish();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(QuizActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error state: %s", t.getLocalizedMessage());
                try {
                    if (progressDialogMain.isShowing()) {
                        progressDialogMain.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

    }

    void onSubmitButtonClick(View v) {
        submitQuiz();
    }

    private void onExitConfirmClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        finish();
    }

    /**
     * rid is the result id read from the submit response, or 0 if it could not be read. The result
     * screen gets it with the quiz name, and this activity closes.
     */
    private void onResultProceedClick(int rid, View v) {

        Dialogs.dismissDialog(quizResultSummaryDialog);
        Intent i = new Intent(context, QuizResultActivity.class);
        i.putExtra("id", Integer.valueOf(rid));
        i.putExtra("title", allQuizData.getQuizName());
        startActivity(i);
        finish();
    }

    public static void onSubmitDialogCancelClick(CustomAlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onSubmitDialogConfirmClick(CustomAlertDialog dialog, View view) {

        // answers may be null here; submitTest then falls back to the quiz data's answers.
        submitTest(answers);
        dialog.dismiss();
    }

    private void setAppDynamicColor() {

        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", submit_quiz);
        }

        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", submit_quiz);
        }
    }

    /**
     * time is a count of whole seconds as text, and Integer.valueOf throws on non-numeric text.
     * Any running timer is cancelled first, so only one counts down. Example: "90" gives 90000 ms,
     * and the first tick shows 00:01:30.
     */
    private void setUpCountDownTimer(String time, TextView countdown_timer) {
        long totaltime = Integer.valueOf(time) * 1000;
        start_time = System.currentTimeMillis();
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(totaltime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each field is taken modulo its unit, so hours wrap at 24. Example: 90061000 ms
                // is 25 h 1 min 1 s and shows 01:01:01.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % TimeUnit.DAYS.toHours(1),
                        (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) % TimeUnit.HOURS.toMinutes(1), (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) % TimeUnit.MINUTES.toSeconds(1));
                countdown_timer.setText(hms);
                countdown_timer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                if (isSecTime) {
                    // The branch turns on whether the current section is the last one. Example:
                    // with 3 sections, expiry on index 0 or 1 moves to the next page, and expiry
                    // on index 2 submits.
                    if (current_fragment < allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().size() &&
                            current_fragment != allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().size() - 1) {
                        Toast.makeText(context, "Section Time Up", Toast.LENGTH_SHORT).show();
                        // changeTab calls setCurrentItem, whose onPageSelected updates
                        // current_fragment and starts the next section's timer before this method
                        // goes on.
                        changeTab();
                    } else {
                        Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                        submitTest(answers);
                        countdown_timer.setText(getString(R.string.time_up));
                    }
                } else {
                    Toast.makeText(context, "Time Up", Toast.LENGTH_SHORT).show();
                    submitTest(answers);
                    countdown_timer.setText(getString(R.string.time_up));
                }
                if (isSecTime) {
                    Timber.d("CURRENT SECTION: " + current_fragment);
                    // After a section change, current_fragment already points to the new page, so
                    // current_fragment - 1 is the section that just expired, and its sec_time is
                    // zeroed.
                    if (current_fragment > 0) {
                        allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment - 1).setSec_time(0);
                    }
                } else {
                    // for whole quiz
                    allQuizData.getArrayItemOne().setTest_time("0");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Builds one page per section. Each page gets its questions, section id and name, the whole
     * quiz data, its index and the default exam language, which is 0 when that preference is
     * unset.
     */
    private void setupViewPager(ViewPager viewPager, AllQuizData allQuizData) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ArrayList<Sections> sectionsArrayList = allQuizData.getArrayItemOne().getSectionDetails().getSectionsList();
        for (int i = 0; i < sectionsArrayList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("section_questions", allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSectionQuestions());
            bundle.putSerializable("sec_id", allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_id());
            bundle.putSerializable("section_name", allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().get(i).getSection_name());
            bundle.putSerializable("quiz_data", allQuizData);
            bundle.putInt("index", i);
            bundle.putInt("language", AppPreferences.getInt("exam_lang_default", 0));
            QuizFragment fragment = QuizFragment.newInstance(i, bundle);
            QuizFragmentList.add(fragment);
            // The tab title is looked up in the section-name map by the language id as text; with
            // language 2 the key is "2".
            adapter.addFrag(fragment, sectionsArrayList.get(i).getSection_name().getSectionName().get(String.valueOf(AppPreferences.getInt("exam_lang_default", 0))));
        }
        viewPager.setAdapter(adapter);
    }

    //dialogs show starts here

    private void showExitConfirmDialog(int who) {
        // Only who == 1 sets a message; any other value shows the buttons with no text. "Yes"
        // finishes the activity through onExitConfirmClick, and "No" only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        if (who == 1) {
            alertDialog.setMessage(getString(R.string.text_do_you_really_want_to_exit));
        }

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_yes), this::onExitConfirmClick);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_no), (dialogInterface, i) -> dialogInterface.dismiss());
        Dialogs.showDialogWithExceptionHandling(alertDialog);
        alertDialog.show();

    }

    /**
     * Totals are summed over every section of answers, after setAllcount is called on each.
     * Example: sections with 10 and 5 questions give a total of 15. Back and outside touches can't
     * cancel the dialog, so the proceed button is the only way on.
     */
    private void showquizResultSummaryDialog(int rid) {
        int count_total, count_attempted, count_unanswered, count_not_attempted;
        count_total = count_attempted = count_unanswered = count_not_attempted = 0;
        ArrayList<Section> sectionList = answers.getSectionList();
        for (int i = 0; i < sectionList.size(); i++) {
            Section section = sectionList.get(i);
            section.setAllcount();
            count_total += section.getCount_total();
            count_attempted += section.getCount_attempted();
            count_unanswered += section.getCount_unanswered();
            count_not_attempted += section.getCount_not_attempted();
        }


        quizResultSummaryDialog = new Dialog(context);
        quizResultSummaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quizResultSummaryDialog.setContentView(R.layout.quiz_result_summary_dialog);
        quizResultSummaryDialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the current window attributes and overrides only width and height, so the dialog
        // spans the screen width.
        params.copyFrom(quizResultSummaryDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        quizResultSummaryDialog.getWindow().setAttributes(params);
        quizResultSummaryDialog.setCancelable(false);
        quizResultSummaryDialog.setCanceledOnTouchOutside(false);

        TextView tv_num_of_ques = quizResultSummaryDialog.findViewById(R.id.tv_num_of_ques);
        TextView tv_answered = quizResultSummaryDialog.findViewById(R.id.tv_answered);
        TextView tv_not_answered = quizResultSummaryDialog.findViewById(R.id.tv_not_answered);
        TextView tv_not_visited = quizResultSummaryDialog.findViewById(R.id.tv_not_visited);
        Button btn_proceed = quizResultSummaryDialog.findViewById(R.id.btn_proceed);
        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", btn_proceed);
        }

        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", btn_proceed);
        }
        tv_num_of_ques.setText(String.valueOf(count_total));
        tv_answered.setText(String.valueOf(count_attempted));
        tv_not_answered.setText(String.valueOf(count_unanswered));
        tv_not_visited.setText(String.valueOf(count_not_attempted));

        btn_proceed.setOnClickListener(view -> onResultProceedClick(rid, view));
        Dialogs.showDialogWithExceptionHandling(quizResultSummaryDialog);
    }

    // dialog show ends here

    // post data to Server

    final void startTest(AllQuizData allQuizData) {
        // Asks the server to start the test with an empty JSON body. Only a true status sets up
        // the title, pages, start time and timer. A false status or an exception shows a toast and
        // closes the activity; a network failure only dismisses the dialog.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.starting_quiz));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface ai = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject postData = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postData.toString());
        Call<String> call = ai.StartTest(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> apiResponse) {
                Response response = ApiClient.getResponseModal(apiResponse.body());
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.getStatus()) {
                        if (allQuizData != null) {
                            tv_quiz_title.setText(allQuizData.getQuizName());
                            setupViewPager(viewPager, allQuizData);
                            startTime = System.currentTimeMillis();
                            if (current_fragment == 0) {
                                // On the first start current_fragment is 0, so sectional timing
                                // uses section 0's sec_time and whole-test timing uses test_time.
                                setUpCountDownTimer(!isSecTime ? allQuizData.getArrayItemOne().getTest_time() : String.valueOf(allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().get(current_fragment).getSec_time()), countdown_timer);
                            }
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                    finish();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * With per-section timing, the warning counts the sections after the current one. Example:
     * with 4 sections on index 1, total_unattempted is 4 - 1 - 1 = 2. Only the Submit button goes
     * on to submitTest.
     */
    private void submitQuiz() {

        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        String text;
        if (isSecTime) {
            int total_unattempted = total_section - current_fragment - 1;
            if (total_unattempted != 0) {
                text = getString(R.string.text_num_of_unattempted) + total_unattempted +
                        getString(R.string.warning_submit_test_section_left);
            } else {
                text = getString(R.string.submit_test_confir);
            }

        } else {
            text = getString(R.string.submit_test_confir);
        }
        customAlertDialog.setBody(text);
        customAlertDialog.setButton1(getString(R.string.text_no), view -> onSubmitDialogCancelClick(customAlertDialog, view));
        customAlertDialog.setButton3(getString(R.string.submit), view -> onSubmitDialogConfirmClick(customAlertDialog, view));
        customAlertDialog.show();

    }


    //post data to server
    private void submitTest(Answers answers) {

        // Falls back to the answers held by the quiz data, kept in the field for the result
        // summary. If both are null, the user gets a toast and nothing is sent.
        if (answers == null && allQuizData != null) answers = this.answers = allQuizData.getAnswers();
        if (answers == null) {
            Toast.makeText(this, getString(R.string.something_wrong_reload), Toast.LENGTH_LONG).show();
            return;
        }
        // The payload carries the default language id, the quiz id, the time since startTime and
        // the stored "cookie" preference, followed by one UserInput per section.
        PostQuizAnswer postQuizAnswer = new PostQuizAnswer();
        // set def language
        postQuizAnswer.setDefaultLanguage(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
        postQuizAnswer.setQuizId(quiz_id);
        postQuizAnswer.setQuizTime(Utils.getDuratinonInMin(startTime, System.currentTimeMillis()));
        postQuizAnswer.setEgUser(AppPreferences.getString("cookie", ""));

        ArrayList<UserInput> userInputArrayList = new ArrayList<>();

        for (int i = 0; i < answers.getSectionList().size(); i++) {
            UserInput userInput = new UserInput();
            Section section = answers.getSectionList().get(i);
            userInput.setSecId(section.getSection_id());
            ArrayList<SecData> sectionData = new ArrayList<>();
            for (int j = 0; j < section.getAnswers_list().size(); j++) {
                SingleQuestion singleQuestion = section.getAnswers_list().get(j);
                // Questions with an empty answer list are left out, so a section with no answers
                // still sends a UserInput with an empty SecData list.
                if (!singleQuestion.getAnswer_list().isEmpty()) {
                    SecData secData = new SecData();
                    secData.setLangCode(singleQuestion.getLang_code());
                    secData.setQid(singleQuestion.getQid());
                    secData.setQtmpl(singleQuestion.getQtmpl());
                    secData.setQues_timer(Utils.getDuratinonInMin(singleQuestion.getStartTime(), singleQuestion.getEndTime()));

                    // Status 1 is sent as state 1; every other status is sent as 0.
                    if (singleQuestion.getStatus() == 1) {
                        secData.setQState(1);
                    } else {
                        secData.setQState(0);
                    }
                    ArrayList answerArrayList = singleQuestion.getAnswer_list();
                    // A new list with the same elements, so the payload doesn't share the
                    // question's list object.
                    secData.setAnsArr(new ArrayList<>(answerArrayList));
                    sectionData.add(secData);

                }
            }
            userInput.setSecData(sectionData);
            userInputArrayList.add(userInput);
        }
        postQuizAnswer.setUserInput(userInputArrayList);
        submitTestToServer(postQuizAnswer);

    }

    /**
     * Cancels the timer first, so expiry can't start a second submit while this one is in flight.
     * The body is the Gson JSON of the payload, sent with the "test_cookie" preference that
     * QuizDataCallback saved from a response header, or an empty string if none was saved.
     */
    private void submitTestToServer(PostQuizAnswer postQuizAnswer) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.submitting_quiz));
            progressDialog.show();
            progressDialog.setCancelable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ApiInterface ai = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Gson jsonParser = new Gson();

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParser.toJson(postQuizAnswer));

        Call<String> call = ai.PostQuizAnswers(AppPreferences.getString("test_cookie", ""), body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Response responseModal = ApiClient.getResponseModal(response.body());
                // The dialog is dismissed only while the activity isn't finishing.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                if (responseModal.getStatus()) {
                    // rid stays 0 when the body has no result.data.rid, and the summary dialog
                    // then passes 0 on to the result screen.
                    int rid = 0;
                    if (response.body() == null) return;
                    String result = response.body().toString();

                    try {
                        JSONObject resultjsn = new JSONObject(result);
                        rid = resultjsn.getJSONObject("result").getJSONObject("data").getInt("rid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    updateNotification();
                    showquizResultSummaryDialog(rid);

                    // The submit event carries the quiz name and id, plus the app name and package
                    // for the tracker.
                    EventProperties sc = new EventProperties();
                    sc.put("quiz_name", allQuizData.getQuizName());
                    sc.put("quiz_id", allQuizData.getQuizId());
                    sc.put("app_name", context.getString(R.string.app_name));
                    sc.put("app_package", context.getPackageName());

                    Bundle bundle = new Bundle();
                    bundle.putString("quiz_name",allQuizData.getQuizName());
                    bundle.putInt("quiz_id", allQuizData.getQuizId());

                    AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "quiz_submit");
                    UserTracker.getInstance(context.getApplicationContext()).track("quiz_submit", sc);

                }
                Timber.d("Response success:   %s", response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the timer stays cancelled and the activity stays open, so the submit
                // button can be pressed again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(QuizActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFrag, so one page
     * index reads both.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int pos) {
            return mFragmentList.get(pos);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Replaces the fragment states that FragmentStatePagerAdapter saves under "states" with
         * null, so the saved bundle carries no fragment states.
         */
        @Override
        public Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach before the activity uses it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back shows the exit confirmation instead of closing at once.
        showExitConfirmDialog(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a later onFinish from submitting or changing pages after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Moves to the next section if there is one; on the last section it offers to submit instead.
     * Example: with 3 sections, index 1 goes to 2, and index 2 shows the dialog.
     */
    public void changeTab() {
        if (current_fragment < allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().size() - 1) {
            viewPager.setCurrentItem(current_fragment + 1);
        } else {
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setBody(context.getString(R.string.no_more_sections_quiz));
            customAlertDialog.setButton1(context.getString(R.string.text_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.setButton3(context.getString(R.string.submit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customAlertDialog.dismiss();
                    submitTest(answers);
                }
            });
            customAlertDialog.show();
        }

    }
}
