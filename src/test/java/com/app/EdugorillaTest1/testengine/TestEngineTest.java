/*
 * Covers the test catalogue and the test engine under Robolectric. Before each test, signIn logs
 * the seed user in through the app's Retrofit ApiInterface and stores the cookie, login flag and
 * language. Tests then move through TestListActivity, L4Activity, InstructionActivity,
 * MainTestEngine and ResultActivity with AppDriver. They inspect the current TestEngineFragment
 * page, the engine's recorded SingleQuestion answers and, by reflection, the question reports
 * StubServer received. Two tests slow the server and point BASE_URL at an unused port to make a
 * later request fail, restoring the delay in finally.
 */
package com.app.EdugorillaTest1.testengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.Fragments.TestEngineFragment;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.TestModals.OptionsItems;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.DashboardTest;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.app.EdugorillaTest1.Views.L4Activity;
import com.app.EdugorillaTest1.Views.MainTestEngine;
import com.app.EdugorillaTest1.Views.QuizActivity;
import com.app.EdugorillaTest1.Views.ResultActivity;
import com.app.EdugorillaTest1.Views.TestListActivity;
import com.google.gson.JsonObject;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import server.StubServer;

/** Issue 6: the test catalogue, instructions, taking a test, its result, the paid lock and question reports. */
@RunWith(RobolectricTestRunner.class)
public class TestEngineTest {
    /**
     * Ids of the server's seed tests: the first is free, the second locked behind a package.
     */
    private static final int FREE_TEST = 11, PAID_TEST = 12;
    private AppDriver app;
    private ApiInterface api;

    @Before
    public void signIn() throws Exception {
        app = new AppDriver();
        api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // what LoginActivity stores after the seed user signs in
        retrofit2.Response<String> login = api.Login(RequestBody.create(MediaType.parse("application/json"),
                "{\"username\":\"test@example.com\",\"password\":\"secret123\"}")).execute();
        // raw() exposes OkHttp's response, whose LOGIN_HEADER value becomes the stored cookie.
        AppPreferences.putString("cookie", login.raw().headers().get(StubServer.LOGIN_HEADER));
        AppPreferences.putBoolean("is_logged_in", true);
        AppPreferences.putInt("lang_default", 1);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void homesTestsButtonOpensTheExamsCatalogueAndBackClimbsOneLevel() {
        DashboardTest.login(app, "test@example.com");
        assertSame(TestListActivity.class, app.click("btn_all_tests").getClass());
        String series = app.text();
        assertTrue(series, series.contains("Bank PO Free Mock Series") && series.contains("Bank PO Premium Series"));

        app.click("Bank PO Free Mock Series");
        String tests = app.text();
        assertTrue(tests, tests.contains("Full Mock Tests") && tests.contains("Bank PO Mock Test 1"));
        // The title shows the list level that was opened.
        assertEquals("Bank PO Free Mock Series", text(R.id.tv_L4_title));

        // Back climbs one level inside TestListActivity instead of closing it: the groups vanish
        // and the series list returns.
        app.back();
        assertSame(TestListActivity.class, app.current.getClass());
        assertTrue(app.text(), app.text().contains("Bank PO Premium Series"));
        assertFalse(app.text(), app.text().contains("Full Mock Tests"));
        // At the top level the L0 title has no click listener, since there is no level above it.
        assertFalse("no list above the exam", app.find("tv_L0_title").hasOnClickListeners());

        app.click("Bank PO Free Mock Series");
        Activity opened = app.click("Bank PO Mock Test 1");
        assertSame(InstructionActivity.class, opened.getClass());
        // The instructions receive the tapped test's id as the "id" extra.
        assertEquals(FREE_TEST, opened.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void testsTabOpensASeriesGroupsOfTests() {
        DashboardTest.login(app, "test@example.com");
        app.click("my_test");
        assertSame(L4Activity.class, app.click("Bank PO Premium Series").getClass());
        String groups = app.text();
        assertTrue(groups, groups.contains("Bank PO Premium Series") && groups.contains("Premium Mock Tests")
                && groups.contains("Bank PO Premium Mock 1"));
        assertFalse(groups, groups.contains("Full Mock Tests"));
    }

    @Test
    public void instructionsStoreTheTestLanguageAndStartOpensTheTest() {
        // Planting 7 first shows the screen overwrote the stored language with 1.
        AppPreferences.putInt("exam_lang_default", 7);   // left from another test
        app.start(InstructionActivity.class, new Intent().putExtra("id", FREE_TEST));
        String text = app.text();
        assertTrue(text, text.contains("Bank PO Mock Test 1") && text.contains("Sections: 2 Questions: 6 Time: 10 min"));
        assertEquals(1, AppPreferences.getInt("exam_lang_default", 0));

        // start waits for the confirmation
        app.click("btn_start");
        // Without cb_agree ticked, start leaves the user on the instructions.
        assertSame(InstructionActivity.class, app.current.getClass());
        app.click("cb_agree");
        Activity engine = app.click("btn_start");
        assertSame(MainTestEngine.class, engine.getClass());
        // Q. 1/3 is the first of the first section's three questions.
        assertEquals("Q. 1/3", question());
        assertEquals("English", ((Spinner) page().findViewById(R.id.spinner_exam_language)).getSelectedItem());
    }

    @Test
    public void takingATestRecordsEachAnswerTypeAndMovesOnThroughTheSections() {
        MainTestEngine engine = openTest();
        String clock = text(R.id.countdown_timer);
        AppDriver.pump(2500);
        // The clock texts are compared as strings, so after 2.5 s the later reading must sort
        // lower, which holds while both have the same digit layout, e.g. "00:09:57" before
        // "00:10:00".
        assertTrue(clock + " then " + text(R.id.countdown_timer), text(R.id.countdown_timer).compareTo(clock) < 0);
        assertTrue(text(R.id.tv_positive_marks) + text(R.id.tv_negative_marks),
                text(R.id.tv_positive_marks).contains("2") && text(R.id.tv_negative_marks).contains("0.5"));

        pick(1);                                  // single choice
        app.click("btn_save_next");
        assertEquals("Q. 2/3", question());
        // The multiple-choice question keeps both picks, 0 and 2, as the later assertion shows.
        pick(0);                                  // multiple choice
        pick(2);
        // Going back to Q. 1 and saving twice returns to question 3 with the earlier answers kept.
        app.click("btn_previous");
        assertEquals("Q. 1/3", question());
        app.click("btn_save_next");
        app.click("btn_save_next");
        typeAnswer("42");                         // number
        app.click("btn_save_next");               // last of the section: the next section opens
        assertEquals(1, ((ViewPager) engine.findViewById(R.id.viewPager)).getCurrentItem());
        // The second section opens at its first question.
        assertEquals("Q. 1/3", question());
        pick(0);
        app.click("btn_clear");                   // clear response
        // A cleared pick marked for review is recorded with no answers and status 1.
        app.click("btn_mark_review");             // marked, no answer
        typeAnswer("Paris");                      // text
        // A typed answer marked for review is recorded with status 6 and moves on to Q. 3/3.
        app.click("btn_mark_review");             // marked with an answer

        assertEquals(Arrays.asList("1"), answer(engine, 0, 0).getAnswer_list());
        assertEquals(Arrays.asList("0", "2"), answer(engine, 0, 1).getAnswer_list());
        assertEquals(Arrays.asList("42"), answer(engine, 0, 2).getAnswer_list());
        assertTrue(answer(engine, 1, 0).getAnswer_list().isEmpty());
        assertEquals(1, answer(engine, 1, 0).getStatus());
        assertEquals(Arrays.asList("Paris"), answer(engine, 1, 1).getAnswer_list());
        assertEquals(6, answer(engine, 1, 1).getStatus());
        assertEquals("Q. 3/3", question());
    }

    @Test
    public void submittedAnswersAreScoredByTheServerAndTheResultShowsThatScore() {
        openTest();
        pick(1);                                  // right: +2
        app.click("btn_save_next");
        pick(1);                                  // wrong, no negative marks
        app.click("btn_save_next");
        typeAnswer("42");                         // right: +3
        Activity result = submit();

        assertSame(ResultActivity.class, result.getClass());
        String text = app.text();
        // 2 for question 1, 0 for the wrong pick and 3 for the number give 5.0 out of 13.0; the
        // second section was never answered, so its three questions are skipped.
        assertTrue(text, text.contains("Score: 5.0 / 13.0"));
        assertTrue(text, text.contains("Quantitative Aptitude: 5.0 (correct 2, wrong 1, skipped 0)"));
        assertTrue(text, text.contains("Reasoning: 0.0 (correct 0, wrong 0, skipped 3)"));
    }

    @Test
    public void aPaidTestNotBoughtShowsTheBuyPackagePromptAndDoesNotOpen() {
        // Clearing test_cookie first shows that the locked test handed out no test cookie.
        AppPreferences.putString("test_cookie", "");
        Activity screen = app.start(InstructionActivity.class, new Intent().putExtra("id", PAID_TEST));
        assertSame(InstructionActivity.class, screen.getClass());
        String text = app.text();
        assertTrue(text, text.contains("Buy a package to unlock") && text.contains("Buy Package"));
        // A locked test shows no section details.
        assertFalse(text, text.contains("Sections:"));
        assertEquals("", AppPreferences.getString("test_cookie", ""));
    }

    @Test
    public void aReportedQuestionReachesTheServer() throws Exception {
        openTest();
        app.click("iv_report");
        ((BetterSpinner) app.find("better_spinner")).setText("Wrong answer", false);
        app.type("et_mobile", "The answer should be 12");
        // The count is taken first, so the new report is the entry at that index.
        int before = reports().size();
        app.click("btn_submit");

        assertEquals("Question reported. Thank you!", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.dialog());
        JsonObject report = reports().get(before);
        assertEquals("q1", report.get("qid").getAsString());
        // The chosen reason reaches the server as a key rather than as its label.
        assertEquals("2", report.get("report_key").getAsString());
        assertEquals(FREE_TEST, report.get("test_id").getAsInt());
        assertTrue(report.get("comment").getAsString().contains("The answer should be 12"));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void eachAnswerTypeIsScoredFromWhatTheUserLastChose() {
        openTest();
        pick(0);
        pick(1);                                  // single choice: the last pick counts (right)
        app.click("btn_save_next");
        pick(0);
        pick(2);
        pick(3);
        // Tapping option 3 twice leaves it unticked, so {0,2} is what gets recorded.
        pick(3);                                  // a second tap unticks: {0,2} is right
        app.click("btn_save_next");
        typeAnswer("41");
        app.click("btn_save_next");               // saved; the next section opens
        ((View) app.find("Quantitative Aptitude").getParent()).performClick();   // the first section's tab
        AppDriver.pump(300);
        assertEquals("Q. 3/3", question());
        typeAnswer("42.0");                       // retyped: only the new number is sent (right by value)
        app.click("btn_save_next");
        pick(0);                                  // wrong, -0.5
        app.click("btn_save_next");
        typeAnswer("paris");                      // text: any case
        app.click("btn_save_next");
        pick(2);                                  // single choice of type 3 (right)
        submit();

        String text = app.text();
        // Reasoning's 3.5 is its two right answers less the 0.5 penalty, so Quantitative Aptitude
        // must reach 7.0 for 10.5 in all, which holds only if its three answers, the retyped 42.0
        // included, all count as right.
        assertTrue(text, text.contains("Score: 10.5 / 13.0"));
        assertTrue(text, text.contains("Reasoning: 3.5 (correct 2, wrong 1, skipped 0)"));
    }

    @Test
    public void aClearedOrUnansweredQuestionIsSentAsSkipped() {
        openTest();
        pick(1);
        app.click("btn_clear");
        app.click("btn_save_next");
        // A pick cleared before saving leaves the question at status 4.
        assertEquals(4, answer((MainTestEngine) app.current, 0, 0).getStatus());
        app.click("btn_save_next");
        app.click("btn_save_next");               // an empty number field saves nothing
        submit();
        // Skipped questions cost nothing, so the score is 0.0.
        assertTrue(app.text(), app.text().contains("Score: 0.0 / 13.0"));
    }

    @Test
    public void aReportWithoutAReasonIsRefusedWithTheCodesMessage() throws Exception {
        openTest();
        app.click("iv_report");
        app.type("et_mobile", "no reason picked");
        int before = reports().size();
        app.click("btn_submit");

        assertEquals("Please select an option.", ShadowToast.getTextOfLatestToast());
        // The refused report keeps its dialog open, and no report reaches the server.
        assertNotNull(AppDriver.dialog());
        assertEquals(before, reports().size());

        ((BetterSpinner) app.find("better_spinner")).setText("Other", false);
        app.type("et_mobile", "");
        app.click("btn_submit");
        // With a reason of Other, an empty comment is refused as well.
        assertEquals("Please tell us about the problem in the comment.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, reports().size());
    }

    @Test
    public void previousClosesTheQuestionBeingLeftAndMakesTheShownOneCurrent() {
        MainTestEngine engine = openTest();
        app.click("btn_save_next");
        // The pump gives question 2 some open time before it is left.
        AppDriver.pump(300);
        app.click("btn_previous");
        assertEquals("Q. 1/3", question());
        SingleQuestion left = answer(engine, 0, 1);
        assertFalse(left.isCuurent());
        // Leaving a question records an end time no earlier than its start time and clears its
        // current flag.
        assertTrue(left.getEndTime() + " < " + left.getStartTime(), left.getEndTime() >= left.getStartTime());
        assertTrue(answer(engine, 0, 0).isCuurent());
    }

    @Test
    public void optionRowsRebuiltForAnotherLanguageDirectionServeALongerQuestion() {
        openTest();                               // question 1: four option rows
        TestEngineFragment f = fragment();
        AppPreferences.putInt("exam_lang_default", 15);  // right to left: the rows are built again
        f.optionFillingInWebview(options(2), false, app.current);
        AppPreferences.putInt("exam_lang_default", 1);   // and back
        f.optionFillingInWebview(options(2), false, app.current);
        // After rebuilds with two options, nine options must still produce nine rows, the ninth
        // visible, though question 1 had four.
        f.optionFillingInWebview(options(9), false, app.current);
        ViewGroup rows = page().findViewById(R.id.options);
        assertEquals(9, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(8).getVisibility());
    }

    @Test
    public void aFailedTestDataRequestTellsTheUserAndClosesTheInstructions() {
        // The delay holds the language reply until after setup returns, so BASE_URL can be changed
        // before the next request is made.
        StubServer.start().setDelay(2000);     // the language list arrives after the screen is up
        try {
            ActivityController<InstructionActivity> c = Robolectric.buildActivity(InstructionActivity.class,
                    new Intent().putExtra("id", FREE_TEST)).setup();
            AppPreferences.putString("BASE_URL", "http://127.0.0.1:1/");  // the test data request then finds no server
            // 3000 ms of pumping covers the 2000 ms delay plus the failed request.
            AppDriver.pump(3000);
            assertEquals(c.get().getString(R.string.network_fail_message_one), ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
            assertEquals(View.INVISIBLE, c.get().progressBar.getVisibility());
        } finally {
            // The delay is reset even on failure, so later tests are not slowed.
            StubServer.start().setDelay(0);
        }
    }

    @Test
    public void aFailedInstructionRequestTellsTheUserAndClosesTheScreen() throws Exception {
        StubServer.start().setDelay(2000);
        try {
            ActivityController<InstructionActivity> c = Robolectric.buildActivity(InstructionActivity.class,
                    new Intent().putExtra("id", FREE_TEST)).setup();
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Waits in real time, up to about 5 s (500 polls of 10 ms), until the delayed reply
            // has posted work to the main looper.
            for (int i = 0; i < 500 && main.isIdle(); i++) Thread.sleep(10);
            main.idle();                          // the languages arrive: the test data is asked for
            AppPreferences.putString("BASE_URL", "http://127.0.0.1:1/");  // the instructions then find no server
            AppDriver.pump(3000);
            assertEquals(c.get().getString(R.string.network_fail_message_one), ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
        } finally {
            StubServer.start().setDelay(0);
        }
    }

    @Test
    public void aListOpenedAtTheSeriesKeepsItWhenTheRootTitleIsTapped() {
        // These extras open the list at the series level for exam 100; tapping the root title must
        // keep both series shown.
        app.start(TestListActivity.class, new Intent().putExtra("open_list", true).putExtra("list_num", 3)
                .putExtra("title", "Bank PO").putExtra("id", 100));
        assertTrue(app.text(), app.text().contains("Bank PO Free Mock Series"));
        app.click("tv_L0_title");
        assertTrue(app.text(), app.text().contains("Bank PO Free Mock Series") && app.text().contains("Bank PO Premium Series"));
    }

    // ---------------------------------------------------------------- helpers

    private MainTestEngine openTest() {
        // The agreement is ticked first, because btn_start does nothing until it is.
        app.start(InstructionActivity.class, new Intent().putExtra("id", FREE_TEST));
        app.click("cb_agree");
        Activity engine = app.click("btn_start");
        assertSame(app.text(), MainTestEngine.class, engine.getClass());
        return (MainTestEngine) engine;
    }

    private Activity submit() {
        app.click("btn_submit");
        // btn_submit raises a confirmation whose Submit button sends the answers; the screen that
        // follows is returned.
        return app.click("Submit");
    }

    private View page() {
        return fragment().getView();
    }

    private TestEngineFragment fragment() {
        ViewPager pager = app.current.findViewById(R.id.viewPager);
        // The engine's pager uses QuizActivity.ViewPagerAdapter, and getItem at the current index
        // gives the shown section's fragment.
        return (TestEngineFragment) ((QuizActivity.ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static ArrayList<OptionsItems> options(int n) {
        ArrayList<OptionsItems> items = new ArrayList<>();
        // Option i is labelled "option i" with value i and both flags false.
        for (int i = 0; i < n; i++) items.add(new OptionsItems("option " + i, i, false, false));
        return items;
    }

    private String question() {
        return ((TextView) page().findViewById(R.id.question_number)).getText().toString();
    }

    private String text(int id) {
        View v = app.current.findViewById(id);
        // When the activity lookup finds nothing, the current question page is searched instead.
        if (v == null) v = page().findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Taps option n (0-based) of the question shown: the overlay on top of its row. */
    private void pick(int n) {
        ViewGroup row = (ViewGroup) ((ViewGroup) page().findViewById(R.id.options)).getChildAt(n);
        row.getChildAt(1).performClick();
        // The pump lets the work posted by the click run before the next step.
        AppDriver.pump(100);
    }

    private void typeAnswer(String value) {
        ((EditText) page().findViewById(R.id.et_answers)).setText(value);
    }

    private static SingleQuestion answer(MainTestEngine engine, int section, int question) {
        // Section and question indexes are 0-based positions in the engine's answers object.
        return engine.answers.getSectionList().get(section).getAnswers_list().get(question);
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> reports() throws Exception {
        Field f = StubServer.class.getDeclaredField("reports");
        f.setAccessible(true);
        // The private reports list is read by reflection from the server that start() returns;
        // counts taken before and after a submit show whether a report arrived.
        return (List<JsonObject>) f.get(StubServer.start());
    }
}
