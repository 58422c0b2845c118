/*
 * Robolectric tests submit a real attempt of seed test 11 to the stub server through the app's
 * Retrofit ApiInterface. They then open the result screen and its solutions screen with AppDriver
 * and inspect the per-section AnswersFragment pages. The q helper builds one question's answer
 * JSON. submit logs in, stores the auth cookie, reads the per-test token from the test-data
 * response headers, posts both sections and returns the report id that openSolutions hands to
 * ResultActivity. Further helpers find a section's fragment by its sid argument, read the HTML a
 * WebView last loaded, and pick out an option card's number and status labels. Most tests dismiss
 * the rating prompt first, since it appears over the solutions of an unrated attempt.
 */
package com.app.EdugorillaTest1.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.Fragments.AnswersFragment;
import com.app.EdugorillaTest1.Modals.AnswerItemModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.ActivityAnswers;
import com.app.EdugorillaTest1.Views.ResultActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import server.StubServer;

/** Reviewing a submitted test's answers (seed test 11: s1 = q1 single, q2 multi, q3 number; s2 = q4 single with passage, q5 text, q6 single). */
@RunWith(RobolectricTestRunner.class)
public class AnswersTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * A Retrofit client the test calls directly, outside any screen, to log in, submit attempts
     * and read reports back.
     */
    private final ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

    /**
     * Builds one sec_data entry. minutes becomes ques_timer, so 0.5 later shows as "Time taken: 30
     * sec". ans_arr joins the answers as quoted strings, so q("q2", 2, 1, "2", "0") gives
     * ["2","0"]. q_state is always 0 and lang_code always "1".
     */
    private static String q(String qid, int qtmpl, double minutes, String... ans) {
        return "{\"lang_code\":\"1\",\"qid\":\"" + qid + "\",\"qtmpl\":" + qtmpl + ",\"ques_timer\":" + minutes
                + ",\"q_state\":0,\"ans_arr\":[\"" + String.join("\",\"", ans) + "\"]}";
    }

    /** Signs in as the seed user and submits test 11 with these answers of section s1 and s2; returns the report id. */
    private int submit(String s1, String s2) throws Exception {
        retrofit2.Response<String> login = api.Login(json("{\"username\":\"test@example.com\",\"password\":\"secret123\"}")).execute();
        // The login reply's auth header is stored as the cookie, so the app's own later requests
        // go out as this user.
        AppPreferences.putString("cookie", login.raw().headers().get("X-Device-Logged-In-Auth"));
        AppPreferences.putBoolean("is_logged_in", true);
        // The test token comes only in the headers of the test-data reply, so this call has to
        // precede the post.
        String token = api.getAllTestData(11).execute().raw().headers().get("X-Device-Test-Auth");
        // An empty s1 or s2 leaves that section's sec_data as an empty array, as several tests do
        // for s2.
        String body = "{\"default_language\":\"1\",\"test_id\":11,\"test_time\":3.5,\"user_input\":["
                + "{\"sec_id\":\"s1\",\"sec_data\":[" + s1 + "]},{\"sec_id\":\"s2\",\"sec_data\":[" + s2 + "]}]}";
        String answer = api.PostTestAnswers(token, json(body)).execute().body();
        // The reply's data field is itself a JSON string; its rid is the report id the result
        // screen needs.
        return new JSONObject(ApiClient.getResponseModal(answer).getResult().getData()).getInt("rid");
    }

    private static RequestBody json(String s) {
        // Sends the string as the request body with a JSON content type.
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

    /** Opens the result of the attempt, then "View Solutions", as the test engine leaves the user. */
    private ActivityAnswers openSolutions(int rid) {
        app.start(ResultActivity.class, new Intent().putExtra("id", rid).putExtra("test_id", 11).putExtra("exam_name", "Mock 1"));
        // Clicks the view by its id name. The returned screen is the one that opened, and the
        // screen text serves as the failure message.
        Activity screen = app.click("btn_view_solutions");
        assertSame(app.text(), ActivityAnswers.class, screen.getClass());
        return (ActivityAnswers) screen;
    }

    private static AnswersFragment section(FragmentActivity a, String sid) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages are matched on their sid argument, not their position, so pager order does not
            // matter; a missing page fails the test.
            if (f instanceof AnswersFragment && sid.equals(f.getArguments().getString("sid"))) return (AnswersFragment) f;
        }
        throw new AssertionError("no page for " + sid);
    }

    private static String loaded(WebView v) {
        // A WebView renders nothing here, so Robolectric's shadow supplies the HTML last passed to
        // loadDataWithBaseURL.
        return shadowOf(v).getLastLoadDataWithBaseURL().data;
    }

    /** Option i's card: [number, status] texts of the i-th card. */
    private static TextView[] option(AnswersFragment f, int i) {
        // Follows the card layout: the card's first child is a group whose first child holds the
        // number label and whose second child is the status label. Index 0 is option a).
        CardView card = (CardView) f.options_answer.getChildAt(i);
        android.view.ViewGroup inner = (android.view.ViewGroup) card.getChildAt(0);
        return new TextView[]{(TextView) ((android.view.ViewGroup) inner.getChildAt(0)).getChildAt(0), (TextView) inner.getChildAt(1)};
    }

    private int color(int res) {
        // Resolved against the current screen so the expected value matches the app's own color
        // resources.
        return ContextCompat.getColor(app.current, res);
    }

    private void dismissRating() {
        // Does nothing when no dialog is open.
        if (AppDriver.dialog() != null) AppDriver.dialog().dismiss();
    }

    @Test
    public void solutionsShowEachSectionWithTheUsersMarkedAnswersFromTheAttempt() throws Exception {
        // In s1, q1 is answered 0 (option a) and q2 with 2 and 0. In s2, q4 is answered 1 with a
        // 2-minute timer, shown as "2 min 0 sec".
        int rid = submit(q("q1", 1, 0.5, "0") + "," + q("q2", 2, 1, "2", "0"), q("q4", 1, 2, "1"));
        ActivityAnswers a = openSolutions(rid);
        dismissRating();

        assertEquals(2, a.tabs.getTabCount());
        assertEquals("Quantitative Aptitude", a.tabs.getTabAt(0).getText().toString());
        assertEquals("Reasoning", a.tabs.getTabAt(1).getText().toString());
        AnswersFragment s1 = section(a, "s1");
        assertEquals("Question 1", s1.question_numberr.getText().toString());
        assertTrue(loaded(s1.i_frame).contains("What is 7 + 5?"));
        // picked a) wrongly: red "Wrong answer"; b) is the right one: green "Correct answer"; c) unmarked
        assertEquals("Wrong answer", option(s1, 0)[1].getText().toString());
        assertEquals(color(R.color.html_red), option(s1, 0)[1].getCurrentTextColor());
        assertEquals("Correct answer", option(s1, 1)[1].getText().toString());
        assertEquals(color(R.color.html_green), option(s1, 1)[0].getCurrentTextColor());
        assertEquals(View.GONE, option(s1, 2)[1].getVisibility());
        assertTrue(loaded(s1.explanation).contains("7 + 5 = 12."));
        // 0.5 minutes converts to 30 seconds.
        assertEquals("Time taken: 30 sec", s1.tv_time_per_question.getText().toString());
        // the passage of the second section's question, in the attempt's language
        AnswersFragment s2 = section(a, "s2");
        assertEquals(View.VISIBLE, s2.passage_view.getVisibility());
        assertTrue(loaded(s2.passage_view).contains("Ravi is taller than Amit"));
        assertEquals("Time taken: 2 min 0 sec", s2.tv_time_per_question.getText().toString());
    }

    @Test
    public void aRightPickEndsGreenAndATypedQuestionShowsItsAnswer() throws Exception {
        // q1 is answered 1, option b and the right one. q3, a typed number, is answered 41 against
        // the correct 42. s2 is left empty.
        int rid = submit(q("q1", 1, 0.5, "1") + "," + q("q3", 4, 0.5, "41"), "");
        ActivityAnswers a = openSolutions(rid);
        dismissRating();
        AnswersFragment s1 = section(a, "s1");
        assertEquals("Correct answer", option(s1, 1)[1].getText().toString());
        assertEquals(color(R.color.html_green), option(s1, 1)[1].getCurrentTextColor());
        assertEquals(View.GONE, option(s1, 0)[1].getVisibility());

        // Two taps move from question 1 to question 3 within s1, and the pump lets the page change
        // settle before the labels are read.
        a.next.performClick();
        a.next.performClick();
        AppDriver.pump(300);
        assertEquals("Question 3", s1.question_numberr.getText().toString());
        assertEquals(View.GONE, s1.options_answer.getVisibility());
        assertEquals("The correct answer is: 42", s1.tv_answer.getText().toString());
        a.next.performClick();
        assertEquals("the last question stays", "Question 3", s1.question_numberr.getText().toString());
    }

    /** Grid cells: green right (a multi answer ticked in another order, a number or text typed in another form), red wrong, grey skipped. */
    @Test
    public void theQuestionGridMarksRightWrongAndUnattempted() throws Exception {
        // q1 is answered 3 (wrong) and q2 is ticked 2 then 0. q3 is typed as 42.0 and q5 as
        // "paris". In s2, q4 and q6 get no answers, so they are expected grey.
        int rid = submit(q("q1", 1, 0.5, "3") + "," + q("q2", 2, 1, "2", "0") + "," + q("q3", 4, 1, "42.0"), q("q5", 5, 1, "paris"));
        ActivityAnswers a = openSolutions(rid);
        dismissRating();
        // The sheet is opened to show the grid for the visible section. It is closed before the
        // tab changes and opened again so the grid reflects s2.
        app.click("switch_bottom_sheet");
        assertCells(a, color(R.color.html_red), color(R.color.html_green), color(R.color.html_green));

        app.click("switch_bottom_sheet");
        a.tabs.getTabAt(1).select(); // a tap on the tab
        AppDriver.pump(300);
        app.click("switch_bottom_sheet");
        assertCells(a, color(R.color.grid_not_attempted), color(R.color.html_green), color(R.color.grid_not_attempted));
    }

    private static void assertCells(ActivityAnswers a, int... want) {
        RecyclerView grid = a.recyclerview_bottom;
        // One cell per question in the section. Each cell's label is its position plus one, and
        // its background must be a plain ColorDrawable of the wanted color.
        assertEquals(want.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < want.length; i++) {
            TextView cell = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_number);
            assertEquals(String.valueOf(i + 1), cell.getText().toString());
            assertEquals("cell " + (i + 1), want[i], ((ColorDrawable) cell.getBackground()).getColor());
        }
    }

    @Test
    public void theGridJumpsToTheChosenQuestion() throws Exception {
        ActivityAnswers a = openSolutions(submit(q("q1", 1, 0.5, "1"), ""));
        dismissRating();
        app.click("switch_bottom_sheet");
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, a.sheetBehavior.getState());
        // Tapping the cell at index 2 chooses question 3; the longer pump covers both the page
        // change and the sheet collapsing.
        a.recyclerview_bottom.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppDriver.pump(600);
        AnswersFragment s1 = section(a, "s1");
        assertEquals("Question 3", s1.question_numberr.getText().toString());
        assertEquals("The correct answer is: 42", s1.tv_answer.getText().toString());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, a.sheetBehavior.getState());
        // Jumping must not close the solutions screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aQuestionIsReportedFromTheSolutions() throws Exception {
        ActivityAnswers a = openSolutions(submit(q("q1", 1, 0.5, "1"), ""));
        dismissRating();
        section(a, "s1").iv_report_question.performClick();
        assertNotNull("report dialog", AppDriver.dialog());
        // Submitting with no reason chosen must be refused with a toast while the dialog stays
        // open.
        app.click("btn_submit");
        assertEquals(a.getString(R.string.please_select_an_option), ShadowToast.getTextOfLatestToast());
        ((EditText) app.find("better_spinner")).setText("Wrong answer");
        app.type("et_mobile", "b) is not right");
        app.click("btn_submit");
        // A complete report gives the confirmation toast and closes the dialog.
        assertEquals(a.getString(R.string.q_r_s), ShadowToast.getTextOfLatestToast());
        assertNull("dialog closed", AppDriver.dialog());
    }

    @Test
    public void theRatingPromptShowsForAnUnratedAttemptAndSendsTheChoice() throws Exception {
        int rid = submit(q("q1", 1, 0.5, "1"), "");
        openSolutions(rid);
        // No dismissRating call here, since the prompt itself is under test.
        assertTrue(app.text(), app.text().contains("How was this test?"));
        app.click("Good");
        assertEquals("Thanks for rating", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.dialog());
        // The rating is read back from the server's report, not the screen; picking "Good" must be
        // stored as 2.
        JSONObject report = new JSONObject(ApiClient.getResponseModal(api.getReport(rid).execute().body()).getResult().getData());
        assertEquals(2, report.getJSONObject("test_details").getInt("rating"));

        // once rated, the solutions open without the prompt
        app.back();
        openSolutions(rid);
        assertNull(app.text(), AppDriver.dialog());
    }

    @Test
    public void closingTheSolutionsBeforeTheReportArrivesShowsNoRatingPrompt() throws Exception {
        int rid = submit(q("q1", 1, 0.5, "1"), "");
        Activity result = app.start(ResultActivity.class, new Intent().putExtra("id", rid).putExtra("test_id", 11).putExtra("exam_name", "Mock 1"));
        // A plain performClick, not app.click, so the solutions screen is only recorded as
        // started; its intent is taken from the shadow so the screen can be built by hand.
        app.find("btn_view_solutions").performClick();
        Intent solutions = shadowOf(result).getNextStartedActivity();
        assertNull(AppDriver.dialog());
        // Replies are held for 2 s so the report comes back after the screen is gone. The delay is
        // reset in finally so later tests run at full speed.
        StubServer.start().setDelay(2000);     // the report arrives after the screen is closed
        try {
            // Runs the screen through its whole lifecycle to destroy at once, then the 3 s pump
            // lets the delayed reply reach the destroyed screen.
            Robolectric.buildActivity(ActivityAnswers.class, solutions).setup().pause().stop().destroy();
            AppDriver.pump(3000);
        } finally {
            StubServer.start().setDelay(0);
        }
        assertNull("no rating prompt on a closed screen", AppDriver.dialog());
    }

    @Test
    public void optionCardsRebuiltForAnotherLanguageDirectionServeALongerQuestion() throws Exception {
        ActivityAnswers a = openSolutions(submit(q("q1", 1, 0.5, "1"), ""));
        dismissRating();
        AnswersFragment s1 = section(a, "s1");     // question 1: four option cards
        AppPreferences.putInt("exam_lang_default", 15);  // a right-to-left question: the cards are built again
        // Rebuilding with two options in each direction, then with nine in the left-to-right
        // layout, checks that the container grows past its first four cards. The ninth card is
        // labelled with the ninth letter.
        s1.optionFillingInWebview(item(2));
        AppPreferences.putInt("exam_lang_default", 1);   // and back
        s1.optionFillingInWebview(item(2));
        s1.optionFillingInWebview(item(9));
        assertEquals(9, s1.options_answer.getChildCount());
        assertEquals("i )", option(s1, 8)[0].getText().toString());
    }

    /**
     * A minimal item: options "option 0" onward, index 0 as the correct answer, and no user input.
     */
    private static AnswerItemModal item(int options) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < options; i++) list.add("option " + i);
        AnswerItemModal item = new AnswerItemModal();
        item.setOptions(list);
        item.setCorrect(new ArrayList<>(Arrays.asList("0")));
        item.setUser_input(new ArrayList<>());
        return item;
    }
}
