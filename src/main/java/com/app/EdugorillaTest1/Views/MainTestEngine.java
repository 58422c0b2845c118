/*
 * Runs a timed test split into sections, from the AllTestData the caller passes in until the
 * answers are submitted. onCreate builds the Answers record from the sections, creates one
 * TestEngineFragment page per section in a pager the user cannot swipe, and starts a
 * CountDownTimer. Each page change restarts a section clock when sections are timed and redraws
 * the horizontal question grid through setUpGrid. Pause, resume, time-up and submission share
 * remainingMillis and the paused and submitted flags, so the clock restarts where it stopped and a
 * submission is not started twice. submitTest turns the answers into a JSON PostTestAnswer, and a
 * successful reply opens ResultActivity with the returned report id.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.Fragments.ClickDispatcher;
import com.app.EdugorillaTest1.Fragments.TestEngineFragment;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.PostAnswer.PostTestAnswer;
import com.app.EdugorillaTest1.Modals.PostAnswer.SecData;
import com.app.EdugorillaTest1.Modals.PostAnswer.UserInput;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;
import com.app.EdugorillaTest1.Parsers.AllTestDataParser;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * Runs a main test: one TestEngineFragment page per section, the question grid of the section
 * shown, the countdown (whole test, or per section when isSecTime), and the submission, after
 * which the result screen opens. Extra "all_data" is the AllTestData from the instructions.
 */
public class MainTestEngine extends EduGorillaBaseAppCompatActivity {
    /**
     * Per-section, per-question status and chosen answers, built once from the sections in
     * onCreate. The quick score popup, the grid and submitTest all read it. It is public so code
     * that is handed this activity can reach it.
     */
    public Answers answers;
    /**
     * Taken from the test data. When true, each section runs its own countdown from getSec_time,
     * and sections can only be taken in order.
     */
    public boolean isSecTime = false;
    private AllTestData allTestData;
    private ArrayList<Sections> sections;
    private final ArrayList<TestEngineFragment> fragments = new ArrayList<>();
    private NonSwipeableViewPager viewPager;
    private TabLayout tabs;
    private TextView countdown_timer;
    private RecyclerView recyclerview_grid;
    /**
     * Only one timer exists at a time, because startTimer cancels the old one before creating the
     * next.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left as of the last tick. A resume restarts the clock from this value.
     */
    private long remainingMillis;
    /**
     * True only between a pause that cancelled the timer and the next resume.
     */
    private boolean paused = false;
    /**
     * Blocks a second submitTest, for example a time-up arriving while the confirm dialog is open.
     * It is cleared again when the request fails or the server refuses, so the user can retry.
     */
    private boolean submitted = false;
    /**
     * Wall-clock start time, used for the total test duration sent on submission.
     */
    private long startTime;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test_engine);
        allTestData = (AllTestData) getIntent().getSerializableExtra("all_data");
        // A missing extra ends the screen. The return keeps the rest of onCreate from using null
        // data.
        if (allTestData == null) {
            Toast.makeText(this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        sections = allTestData.getArrayItemOne().getSectionDetails().getSectionsList();
        // Answers is built from the same sections list, so index i means the same section in
        // answers, in sections and as the page number.
        answers = AllTestDataParser.buildAnswers(sections);
        isSecTime = allTestData.getArrayItemOne().isSec_timing();

        ((TextView) findViewById(R.id.tv_test_name)).setText(allTestData.getTest_name());
        countdown_timer = findViewById(R.id.countdown_timer);
        recyclerview_grid = findViewById(R.id.recyclerview_grid);
        recyclerview_grid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        // Consuming every touch on the pager blocks swiping. Pages change only through
        // setCurrentItem.
        viewPager.setOnTouchListener((v, event) -> true);

        // Fragments are added in section order, so page index, fragments index and section index
        // all match.
        QuizActivity.ViewPagerAdapter adapter = new QuizActivity.ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < sections.size(); i++) {
            Bundle bundle = new Bundle();
            // Each page gets the whole test data plus its own section's questions, and newInstance
            // receives its section index.
            bundle.putSerializable("all_data", allTestData);
            bundle.putString("test_name", allTestData.getTest_name());
            bundle.putSerializable("section_questions", sections.get(i).getSectionQuestions());
            TestEngineFragment fragment = TestEngineFragment.newInstance(i, bundle);
            fragments.add(fragment);
            adapter.addFrag(fragment, sectionName(i));
        }
        // Keeps the views of all section pages (at least one) alive while another page is shown.
        viewPager.setOffscreenPageLimit(Math.max(1, sections.size()));
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        if (isSecTime) {
            // with section timing the sections are taken in order, so the tabs only show where one is
            ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setOnTouchListener((v, event) -> true);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Entering a timed section starts its own clock from its seconds, for example 600
                // gives 00:10:00.
                if (isSecTime) startTimer(sections.get(position).getSec_time() * 1000L);
                setUpGrid();
            }
        });

        // Previous and clear go straight to the fragment on screen. Save & next, mark for review
        // and quick score go through dispatcher objects that carry a kind number.
        findViewById(R.id.btn_previous).setOnClickListener(v -> currentFragment().PreviousQuestion(this));
        findViewById(R.id.btn_clear).setOnClickListener(v -> currentFragment().ClearResponse(this));
        findViewById(R.id.btn_save_next).setOnClickListener(new ActivityClickDispatcher(this, 4));
        findViewById(R.id.btn_mark_review).setOnClickListener(new NavigationClickDispatcher(this, 6));
        findViewById(R.id.iv_quick_score).setOnClickListener(new ClickDispatcher(this, 11));
        findViewById(R.id.btn_submit).setOnClickListener(v -> confirmSubmit(getString(R.string.submit_test_confir)));

        startTime = System.currentTimeMillis();
        // With timed sections the clock starts from the first section's seconds, or 0 when there
        // are no sections. Otherwise the test time string is read as seconds, for example "5400"
        // gives 5,400,000 ms, shown as 01:30:00.
        startTimer(isSecTime ? (sections.isEmpty() ? 0 : sections.get(0).getSec_time() * 1000L) : parseSeconds(allTestData.getArrayItemOne().getTest_time()) * 1000L);
    }

    private String sectionName(int i) {
        // The name map is keyed by language code as a string. The stored default exam language, 0
        // when unset, picks the entry.
        String name = sections.get(i).getSection_name().getSectionName().get(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
        // If the default language has no name, the first name in the map is used, and failing that
        // the 1-based number, so section 0 with no names is labelled "1".
        if (name == null && !sections.get(i).getSection_name().getSectionName().isEmpty()) {
            name = sections.get(i).getSection_name().getSectionName().values().iterator().next();
        }
        return name != null ? name : String.valueOf(i + 1);
    }

    private static long parseSeconds(String time) {
        try {
            // A decimal string is truncated, so "90.7" gives 90. Null or unparseable text gives 0.
            return (long) Double.parseDouble(time);
        } catch (Exception e) {
            return 0;
        }
    }

    private TestEngineFragment currentFragment() {
        // Valid because fragments was filled in page order.
        return fragments.get(viewPager.getCurrentItem());
    }

    // ---- timer ----

    private void startTimer(long millis) {
        // Cancelling first means two timers never write to remainingMillis or both reach onFinish.
        if (countDownTimer != null) countDownTimer.cancel();
        remainingMillis = millis;
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Example: 3,725,000 ms left shows 01:02:05. Locale.US keeps ASCII digits whatever
                // the device language.
                countdown_timer.setText(String.format(Locale.US, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                countdown_timer.setText(getString(R.string.time_up));
                // On a timed section that is not the last, the section's time is marked as spent
                // and the pager moves on, and the page listener starts the next section's clock.
                // Otherwise, for the whole-test timer or the last section, the test is submitted
                // without asking.
                if (isSecTime && viewPager.getCurrentItem() < sections.size() - 1) {
                    Toast.makeText(MainTestEngine.this, "Section Time Up", Toast.LENGTH_SHORT).show();
                    sections.get(viewPager.getCurrentItem()).setSec_time(0);
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    Toast.makeText(MainTestEngine.this, "Time Up", Toast.LENGTH_SHORT).show();
                    submitTest();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * true stops the countdown where it is; false starts it again from there.
     */
    public void intiatePause(boolean pause) {
        // Pausing acts only on an existing, unpaused timer. Resuming acts only after a pause and
        // never after submission. So the onResume that follows onCreate does nothing, and the
        // timer started there is not duplicated.
        if (pause && !paused && countDownTimer != null) {
            countDownTimer.cancel();
            paused = true;
        } else if (!pause && paused && !submitted) {
            paused = false;
            startTimer(remainingMillis);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the countdown until onResume restarts it from remainingMillis.
        intiatePause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        intiatePause(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks and onFinish from reaching a destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Yes finishes the screen without submitting. No only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.text_do_you_really_want_to_exit))
                .setPositiveButton(getString(R.string.text_yes), (dialog, which) -> finish())
                .setNegativeButton(getString(R.string.text_no), (dialog, which) -> dialog.dismiss())
                .show();
    }

    // ---- sections ----

    /**
     * Next section, or at the last one the offer to submit.
     */
    public void changeTab() {
        // Moving forward fires onPageSelected, which restarts section timing and redraws the grid.
        if (viewPager.getCurrentItem() < sections.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            confirmSubmit(getString(R.string.no_more_sections_test));
        }
    }

    /**
     * With parent sections: the section after the one with this id, or the offer to submit.
     */
    public void changeSectionTabInParent(String sectionId) {
        for (int i = 0; i < sections.size(); i++) {
            // Only a matching section that is not the last moves forward. A match on the last
            // section, or no match at all, ends in the submit offer.
            if (sections.get(i).getSection_id().equals(sectionId) && i < sections.size() - 1) {
                viewPager.setCurrentItem(i + 1);
                return;
            }
        }
        confirmSubmit(getString(R.string.no_more_sections_test));
    }

    /**
     * End of a timed section: ask before leaving it, since it cannot be opened again.
     */
    public void showAlertDialogForSectionTiming() {
        // Both buttons use the same shared listener, so the handler has to tell them apart by the
        // button code.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.section_timing_message))
                .setPositiveButton(getString(R.string.text_yes), DialogClickDispatcher.mainTestEngineListener)
                .setNegativeButton(getString(R.string.text_no), DialogClickDispatcher.mainTestEngineListener)
                .show();
    }

    /**
     * Static, so it holds no activity reference. The engine is found again from the dialog's
     * context.
     */
    public static void onAlertDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Context context = ((AlertDialog) dialog).getContext();
        // The dialog's context may wrap the activity in one or more ContextWrappers, so base
        // contexts are followed until the activity is found or no wrapper is left.
        while (!(context instanceof MainTestEngine) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // No does nothing beyond dismissing. Yes on a section that is not the last spends its time
        // and moves on. Yes on the last section offers submission.
        if (which == DialogInterface.BUTTON_POSITIVE && context instanceof MainTestEngine) {
            MainTestEngine engine = (MainTestEngine) context;
            if (engine.viewPager.getCurrentItem() < engine.sections.size() - 1) {
                engine.sections.get(engine.viewPager.getCurrentItem()).setSec_time(0);
                engine.viewPager.setCurrentItem(engine.viewPager.getCurrentItem() + 1);
            } else {
                engine.confirmSubmit(engine.getString(R.string.submit_test_confir));
            }
        }
    }

    // ---- buttons ----

    /**
     * Save & next: a typed answer is saved first.
     */
    public static void onPrimaryClick(MainTestEngine engine, View view) {
        // The typed answer must be stored before SaveAndNext moves away from the question.
        engine.currentFragment().saveEditTextAnswers(engine);
        engine.currentFragment().SaveAndNext(engine);
    }

    /**
     * Mark for review & next.
     */
    public static void onSecondaryClick(MainTestEngine engine, View view) {
        // The fragment on screen handles marking the question and moving on.
        engine.currentFragment().AnswerLater(engine);
    }

    /**
     * Counts over all sections so far.
     */
    public static void onQuickScorePopupClick(MainTestEngine engine, View view) {
        // The order of checks matters. Status 0 is not visited. Status 1 or 6 counts as marked
        // even when it holds an answer. Otherwise any held answer counts as answered, and the rest
        // as not answered. Example: statuses 0, 6, 2 with an answer and 4 without give one of
        // each.
        int answered = 0, marked = 0, not_answered = 0, not_visited = 0;
        for (Section section : engine.answers.getSectionList()) {
            for (SingleQuestion q : section.getAnswers_list()) {
                if (q.getStatus() == 0) not_visited++;
                else if (q.getStatus() == 1 || q.getStatus() == 6) marked++;
                else if (!q.getAnswer_list().isEmpty()) answered++;
                else not_answered++;
            }
        }
        new AlertDialog.Builder(engine)
                .setMessage(engine.getString(R.string.quick_score_format, answered, not_answered, marked, not_visited))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---- question grid ----

    /**
     * Redraws the numbers of the section shown: green answered, purple answered and marked,
     * orange marked, red seen without answer, grey not seen; the question shown in bold.
     */
    public void setUpGrid() {
        // Returns without a pager, or when the page shown has no matching answers section.
        if (viewPager == null) return;
        int section = viewPager.getCurrentItem();
        if (section >= answers.getSectionList().size()) return;
        // A new adapter is made on each call and fixes the current question number and section
        // index at that moment.
        recyclerview_grid.setAdapter(new GridAdapter(answers.getSectionList().get(section).getAnswers_list(), sections.get(section).getCurrent_question(), section));
    }

    /**
     * One numbered cell per question of one section, shown in a horizontal row.
     */
    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<SingleQuestion> list;
        private final int current;
        private final int section;

        GridAdapter(ArrayList<SingleQuestion> list, int current, int section) {
            this.list = list;
            this.current = current;
            this.section = section;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_grid_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tv = holder.itemView.findViewById(R.id.tv_number);
            int status = list.get(position).getStatus();
            tv.setText(String.valueOf(position + 1));
            // Statuses 2, 6, 1 and 4 each get their own colour, in that order. Any other status,
            // including 0, is grey.
            tv.setBackgroundColor(status == 2 ? Color.parseColor("#2E7D32") : status == 6 ? Color.parseColor("#6A1B9A")
                    : status == 1 ? Color.parseColor("#EF6C00") : status == 4 ? Color.parseColor("#C62828") : Color.GRAY);
            // current is compared as a 1-based question number, hence position + 1.
            tv.setTypeface(null, position + 1 == current ? Typeface.BOLD : Typeface.NORMAL);
            holder.itemView.setOnClickListener(v -> {
                // A tap on a grid built for another section is ignored. Otherwise the 1-based
                // question opens in the visible section's fragment.
                if (section == viewPager.getCurrentItem()) fragments.get(section).setQuestionOnView(position + 1);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    // ---- submission ----

    private void confirmSubmit(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.submit), (dialog, which) -> submitTest())
                .setNegativeButton(getString(R.string.text_no), (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void submitTest() {
        // A call made while a submission is in flight, or after it succeeded, is dropped.
        if (submitted) return;
        try {
            // Stores the typed answer on the page shown. A failure is logged and submission
            // continues.
            currentFragment().saveEditTextAnswers(this);
        } catch (Exception e) {
            Timber.e(e.toString());
        }
        PostTestAnswer postTestAnswer = new PostTestAnswer();
        postTestAnswer.setDefaultLanguage(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
        postTestAnswer.setTestId(Integer.parseInt(allTestData.getArrayItemOne().getTest_id()));
        // Total time from startTime, converted to minutes by Utils.
        postTestAnswer.setTestTime(Utils.getDuratinonInMin(startTime, System.currentTimeMillis()));
        postTestAnswer.setEgUser(AppPreferences.getString("cookie", ""));
        ArrayList<UserInput> userInputs = new ArrayList<>();
        for (Section section : answers.getSectionList()) {
            UserInput userInput = new UserInput();
            userInput.setSecId(section.getSection_id());
            ArrayList<SecData> secDataList = new ArrayList<>();
            for (SingleQuestion q : section.getAnswers_list()) {
                // Only questions with at least one answer are sent. A section with none still
                // sends a UserInput with an empty list.
                if (q.getAnswer_list().isEmpty()) continue;
                SecData secData = new SecData();
                secData.setLangCode(q.getLang_code());
                secData.setQid(q.getQid());
                secData.setQtmpl(q.getQtmpl());
                // Clamping the end to at least the start keeps the per-question duration from
                // going negative when the end time is earlier or unset.
                secData.setQues_timer(Utils.getDuratinonInMin(q.getStartTime(), Math.max(q.getStartTime(), q.getEndTime())));
                // Status 6 (answered and marked) is sent as state 1, and every other status as 0.
                secData.setQState(q.getStatus() == 6 ? 1 : 0);
                // A copy, so later edits to the question's list leave the payload unchanged.
                secData.setAnsArr(new ArrayList<>(q.getAnswer_list()));
                secDataList.add(secData);
            }
            userInput.setSecData(secDataList);
            userInputs.add(userInput);
        }
        postTestAnswer.setUserInput(userInputs);

        // The flag is set and the timer cancelled before the request, so a time-up during the
        // upload cannot submit again.
        submitted = true;
        if (countDownTimer != null) countDownTimer.cancel();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.submitting_test));
        // The dialog cannot be dismissed, so it blocks input until a reply or failure closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(postTestAnswer));
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .PostTestAnswers(AppPreferences.getString("test_cookie", ""), body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        try {
                            Response responseModal = ApiClient.getResponseModal(response.body());
                            if (responseModal.getStatus()) {
                                // The report id in the reply's data is what ResultActivity is
                                // given to load.
                                int rid = new JSONObject(responseModal.getResult().getData()).getInt("rid");
                                Intent intent = new Intent(MainTestEngine.this, ResultActivity.class);
                                intent.putExtra("id", rid);
                                intent.putExtra("test_id", Integer.parseInt(allTestData.getArrayItemOne().getTest_id()));
                                intent.putExtra("exam_name", allTestData.getTest_name());
                                startActivity(intent);
                                // Finishing means back from the result screen does not return to
                                // the submitted test.
                                finish();
                                return;
                            }
                            Toast.makeText(MainTestEngine.this, responseModal.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Timber.e(e.toString());
                            Toast.makeText(MainTestEngine.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        }
                        // Reached when the server refused or the reply could not be read. Clearing
                        // the flag allows another submit.
                        submitted = false;
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        // A network failure also allows another submit.
                        submitted = false;
                        Toast.makeText(MainTestEngine.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
