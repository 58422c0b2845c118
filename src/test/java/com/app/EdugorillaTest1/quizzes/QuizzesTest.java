/*
 * Exercises the quiz flow under Robolectric against StubServer. signIn logs in through the app's
 * own Retrofit ApiInterface and writes the session to AppPreferences. Screens are driven through
 * AppDriver, and views on the current ViewPager section page are found by id name or text through
 * page and find, then clicked through tap. Timers are tested by advancing the main looper clock
 * with advance, after which settle lets the server replies come back. submitByApi builds an answer
 * body by hand, so the result and review screens open without playing the quiz.
 */
package com.app.EdugorillaTest1.quizzes;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.DashboardTest;
import com.app.EdugorillaTest1.Views.MainActivity;
import com.app.EdugorillaTest1.Views.MainQuizEngine;
import com.app.EdugorillaTest1.Views.QuizActivity;
import com.app.EdugorillaTest1.Views.QuizAnswerActivity;
import com.app.EdugorillaTest1.Views.QuizResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import server.StubServer;

/**
 * Quizzes (issue 8): the list, playing, timers, submitting and scoring, attempted and paid quizzes, the answers review.
 * Seed quizzes: 31 timed per section (qs1 "Numbers": z1 9x9 options 72/81/99, z2 typed 25; qs2 "Words": z3 colours
 * Red/Table/Blue multi, z4 typed "cold"; 60 s each), 32 timed as a whole (90 s; w1 days in a week 5/7/10, w2 planet
 * Mars/Moon/Sun), 33 paid. A quiz is taken once per user, so tests that take one sign up a user of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizzesTest {
    private final AppDriver app = new AppDriver();
    /**
     * Built from the app's own ApiClient, so requests and headers follow the app's ApiInterface
     * definitions.
     */
    private final ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

    // ------------------------------------------------------------------ jobs

    @Test
    public void latestQuizzesFromHomeListTheQuizzesAndOnePlays() throws Exception {
        DashboardTest.login(app, signIn(true));
        assertSame(MainQuizEngine.class, app.click("tv_latest_quizzes").getClass());
        String list = app.text();
        assertTrue(list, list.contains("Daily Quiz: Sectional Timing") && list.contains("Daily Quiz: Whole Quiz Timer"));
        assertTrue(list, list.contains("Premium Quiz") && list.contains("4 questions"));
        QuizActivity quiz = (QuizActivity) app.click("Daily Quiz: Sectional Timing");

        String text = app.text();
        assertTrue(text, text.contains("Daily Quiz: Sectional Timing"));
        // Right after opening, the section clock must show 46 to 60 of its 60 s; the lower bound
        // allows for time spent loading.
        assertTrue(text, secondsLeft(quiz) > 45 && secondsLeft(quiz) <= 60);
        assertEquals("Q. 1", page(quiz, "question_number").getText().toString());
        assertEquals("/2", page(quiz, "tv_total_question_number").getText().toString());
        // The option is found by its text, and tap climbs to the clickable row that holds it.
        tap(quiz, "81");
        assertTrue(((CheckBox) page(quiz, "81")).isChecked());
        tap(quiz, "Save & Next");
        assertEquals("Q. 2", page(quiz, "question_number").getText().toString());
        assertEquals(View.VISIBLE, page(quiz, "et_answers").getVisibility());
        app.click("submit_quiz");
        // Only the first section has been visited, so the warning counts one untried section; "No"
        // closes the dialog and leaves the quiz open.
        assertTrue(app.text(), app.text().contains("Sections not attempted yet: 1. Do you really want to submit the test?"));
        app.click("No");
        assertNull(AppDriver.dialog());

        // Save & Next on the last question of section 1 moves the pager to section 2, where
        // numbering restarts at Q. 1.
        tap(quiz, "Save & Next");
        assertEquals(1, quiz.viewPager.getCurrentItem());
        assertNotNull(page(quiz, "Table"));
        assertEquals("Q. 1", page(quiz, "question_number").getText().toString());
        app.click("submit_quiz");
        assertTrue(app.text(), app.text().contains("Do you really want to submit the test?"));
        // Once every section has been visited, the warning drops its count.
        assertFalse(app.text(), app.text().contains("Sections not attempted"));
    }

    @Test
    public void submittingSendsTheAnswersAndTheResultShowsTheServersScore() throws Exception {
        signIn(true);
        QuizActivity quiz = open(32);
        tap(quiz, "7");
        tap(quiz, "Save & Next");
        app.click("submit_quiz");
        app.click("Submit");

        String summary = app.text();
        // Save & Next showed w2 without an answer, so it counts as not answered rather than not
        // visited.
        assertTrue(summary, summary.contains("Total Questions | 2 | Answered | 1 | Not Answered | 1 | Not Visited | 0"));
        Activity result = app.click("Proceed");
        assertSame(QuizResultActivity.class, result.getClass());
        String text = app.text();
        assertTrue(text, text.contains("Daily Quiz: Whole Quiz Timer") && text.contains("Score: 1.0 / 2.0"));
        // One right answer scores 1.0, and the unanswered question counts as skipped with no
        // penalty.
        assertTrue(text, text.contains("General: 1.0 (correct 1, wrong 0, skipped 1)"));
    }

    @Test
    public void anAttemptedQuizOpensItsResult() throws Exception {
        signIn(true);
        // Answering only w2, with an answer the server scores as wrong given the 0.0 expected
        // below, marks quiz 32 as attempted.
        submitByApi(32, "qw1", "w2", "1");

        Activity screen = app.start(QuizActivity.class, new Intent().putExtra("id", 32));
        // Opening an attempted quiz goes straight to its result screen.
        assertSame(QuizResultActivity.class, screen.getClass());
        assertTrue(app.text(), app.text().contains("Score: 0.0 / 2.0"));
    }

    @Test
    public void aPaidQuizNotBoughtOffersItsPackage() throws Exception {
        // The seed user is used here; the prompt below shows it lacks the quiz's package.
        signIn(false);
        app.start(QuizActivity.class, new Intent().putExtra("id", 33));

        String text = app.text();
        assertTrue(text, text.contains("Buy a package to unlock \"Premium Quiz\".") && text.contains("Buy Package"));
        // A locked quiz builds no section pages.
        assertEquals(0, ((QuizActivity) app.current).viewPager.getChildCount());
        Activity screen = app.click("Buy Package");
        assertSame(MainActivity.class, screen.getClass());
        assertTrue(app.text(), app.text().contains("Bank PO Premium Pack"));
    }

    @Test
    public void reviewShowsTheUsersAndTheRightAnswerAndTheExplanation() throws Exception {
        signIn(true);
        // z1 answered with option index 0 and z2 typed as 24, both different from the key shown
        // below.
        int rid = submitByApi(31, "qs1", "z1", "0", "z2", "24");
        app.start(QuizResultActivity.class, new Intent().putExtra("id", rid).putExtra("title", "Daily Quiz: Sectional Timing"));
        Activity screen = app.click("View Answers");

        assertSame(QuizAnswerActivity.class, screen.getClass());
        String text = app.text();
        assertTrue(text, text.contains("Question 1 | What is 9 \u00d7 9? | a ) 72  (Wrong answer) | b ) 81  (Correct answer) | c ) 99"));
        assertTrue(text, text.contains("Explanation"));
        app.click("next");
        assertTrue(app.text(), app.text().contains("Question 2 | Type half of 50. | The correct answer is: 25\nYour answer: 24"));
    }

    // ------------------------------------------------------------------ timers

    @Test
    public void wholeQuizTimeUpSubmitsWhatWasAnswered() throws Exception {
        signIn(true);
        QuizActivity quiz = open(32);
        tap(quiz, "7");
        advance(30);
        // After 30 of quiz 32's 90 s, 60 s remain; the range 41 to 60 allows for lag.
        assertTrue(secondsLeft(quiz) + " s left", secondsLeft(quiz) > 40 && secondsLeft(quiz) <= 60);
        // 61 more seconds pass the remaining 60, so the quiz submits itself; w1 is answered and w2
        // was never shown, hence Not Visited 1.
        advance(61);

        assertEquals("Time up", quiz.countdown_timer.getText().toString());
        assertTrue(app.text(), app.text().contains("Total Questions | 2 | Answered | 1 | Not Answered | 0 | Not Visited | 1"));
    }

    @Test
    public void sectionTimeUpMovesToTheNextSectionAndTheLastOneSubmits() throws Exception {
        signIn(true);
        QuizActivity quiz = open(31);
        // 61 s exceeds section 1's 60 s, so the pager moves to section 2 without a submit dialog.
        advance(61);
        assertEquals(1, quiz.viewPager.getCurrentItem());
        assertNull(AppDriver.dialog());
        advance(30);
        // Section 2's own 60 s clock has run 30 s, so 30 remain; the range 11 to 30 allows for
        // lag.
        assertTrue(secondsLeft(quiz) + " s left", secondsLeft(quiz) > 10 && secondsLeft(quiz) <= 30);
        // The last section's time running out submits the quiz; the counts match one shown
        // question in each section and none answered.
        advance(31);

        assertTrue(app.text(), app.text().contains("Total Questions | 4 | Answered | 0 | Not Answered | 2 | Not Visited | 2"));
    }

    @Test
    public void leavingASectionEarlyStopsItsTimer() throws Exception {
        signIn(true);
        QuizActivity quiz = open(31);
        advance(30);
        tap(quiz, "Save & Next");
        // Two Save & Next presses pass both section 1 questions and open section 2 after 30 s.
        tap(quiz, "Save & Next");
        assertEquals(1, quiz.viewPager.getCurrentItem());
        // 40 more seconds would pass section 1's 60 s if its timer were still running, so no
        // submit dialog may appear.
        advance(40);

        assertNull("submitted by the first section's timer", AppDriver.dialog());
        // Section 2 has used 40 of its 60 s, leaving 20; the range 6 to 20 allows for lag.
        assertTrue(secondsLeft(quiz) + " s left", secondsLeft(quiz) > 5 && secondsLeft(quiz) <= 20);
    }

    @Test
    public void submitCountsAnsweredSeenAndNotVisitedQuestions() throws Exception {
        signIn(true);
        QuizActivity quiz = open(31);
        tap(quiz, "81");
        tap(quiz, "Save & Next");
        app.click("submit_quiz");
        app.click("Submit");

        // z1 answered, z2 shown but empty, and both section 2 questions never opened give 1, 1 and
        // 2.
        assertTrue(app.text(), app.text().contains("Total Questions | 4 | Answered | 1 | Not Answered | 1 | Not Visited | 2"));
    }

    // ------------------------------------------------------------------ scoring

    @Test
    public void scoringTakesChoicesTypedNumbersTextAndMultipleAnswers() throws Exception {
        signIn(true);
        QuizActivity quiz = open(31);
        tap(quiz, "72");
        tap(quiz, "Save & Next");
        ((EditText) page(quiz, "et_answers")).setText("25.0");
        tap(quiz, "Save & Next");
        tap(quiz, "Red");
        tap(quiz, "Table");
        tap(quiz, "Blue");
        // A second tap on Table unticks it, leaving Red and Blue.
        tap(quiz, "Table");
        tap(quiz, "Save & Next");
        ((EditText) page(quiz, "et_answers")).setText("COLD");
        app.click("submit_quiz");
        app.click("Submit");
        assertTrue(app.text(), app.text().contains("Total Questions | 4 | Answered | 4 | Not Answered | 0 | Not Visited | 0"));
        app.click("Proceed");

        String text = app.text();
        assertTrue(text, text.contains("Score: 2.75 / 4.0"));
        // Numbers: one right and one wrong give 0.75, meaning 0.25 off for the wrong pick; adding
        // Words' 2.0 gives 2.75 out of 4.0.
        assertTrue(text, text.contains("Numbers: 0.75 (correct 1, wrong 1, skipped 0)"));
        assertTrue(text, text.contains("Words: 2.0 (correct 2, wrong 0, skipped 0)"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as LoginActivity does (its cookie), as the seed user or as a newly signed-up one; exam 100 chosen. */
    private String signIn(boolean newUser) throws IOException {
        String user = "test@example.com";
        if (newUser) {
            // Each call gets its own nanotime address, so a quiz this user takes has not been
            // taken before.
            user = "quiz" + System.nanoTime() + "@example.com";
            retrofit2.Response<String> up = api.SignUp(json("{\"name\":\"Quiz Taker\",\"email\":\"" + user
                    + "\",\"phone\":\"\",\"password\":\"secret123\"}")).execute();
            // VerifyOtp must carry the signup token from SIGNUP_HEADER, with the OTP the server
            // holds for this email.
            api.VerifyOtp(up.headers().get(StubServer.SIGNUP_HEADER),
                    json("{\"otp\":\"" + StubServer.start().getOtp(user) + "\"}")).execute();
        }
        retrofit2.Response<String> in = api.Login(json("{\"username\":\"" + user + "\",\"password\":\"secret123\"}")).execute();
        AppPreferences.putString("cookie", in.headers().get(StubServer.LOGIN_HEADER));
        AppPreferences.putBoolean("is_logged_in", true);
        AppPreferences.putInt("exam_id", 100);
        return user;
    }

    /** Takes a quiz straight through the server, answering one section (qid, answer, ...); returns the report id. */
    private int submitByApi(int quizId, String secId, String... qidAnswer) throws Exception {
        // Fetching the quiz data hands out a TEST_HEADER token that the answer post must carry.
        String token = api.getAllQuizData(quizId).execute().headers().get(StubServer.TEST_HEADER);
        StringBuilder data = new StringBuilder();
        // qidAnswer must hold pairs of qid then answer: ("z1","0","z2","24") gives two entries,
        // the first without a leading comma.
        for (int i = 0; i < qidAnswer.length; i += 2) {
            data.append(i == 0 ? "" : ",").append("{\"lang_code\":\"1\",\"qid\":\"").append(qidAnswer[i])
                    .append("\",\"ques_timer\":0.5,\"q_state\":0,\"ans_arr\":[\"").append(qidAnswer[i + 1]).append("\"]}");
        }
        // Only the one given section is sent, with fixed times for the quiz and each question.
        String body = "{\"default_language\":\"1\",\"quiz_id\":" + quizId + ",\"quiz_time\":1,\"user_input\":[{\"sec_id\":\""
                + secId + "\",\"sec_data\":[" + data + "]}]}";
        String answer = api.PostQuizAnswers(token, json(body)).execute().body();
        // The reply's result.data.rid is the report id that QuizResultActivity takes as "id".
        return new JSONObject(answer).getJSONObject("result").getJSONObject("data").getInt("rid");
    }

    private QuizActivity open(int id) {
        Activity screen = app.start(QuizActivity.class, new Intent().putExtra("id", id));
        assertSame(app.text(), QuizActivity.class, screen.getClass());
        return (QuizActivity) screen;
    }

    private static int secondsLeft(QuizActivity quiz) {
        // Reads the countdown as H:M:S, so "00:01:05" gives 65; text in another form, such as
        // "Time up", makes the parsing throw.
        String[] hms = quiz.countdown_timer.getText().toString().split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    private static RequestBody json(String s) {
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

    /** Lets the quiz clock run (the main looper's clock), then lets the server answer what that sent. */
    private void advance(int seconds) {
        // idleFor runs main-looper tasks due within the advanced time, firing the countdown ticks;
        // settle then lets the requests those ticks started complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.settle();
    }

    /** A view by id name or exact text on the section page in front (the pager keeps its neighbours too). */
    private static TextView page(QuizActivity quiz, String key) {
        // Only the shown section's fragment view is searched, because the pager also keeps
        // neighbouring pages whose texts, such as "Q. 1", could match.
        View root = ((androidx.fragment.app.FragmentStatePagerAdapter) quiz.viewPager.getAdapter())
                .getItem(quiz.viewPager.getCurrentItem()).getView();
        View v = find(root, key);
        assertNotNull("no '" + key + "' on the page", v);
        return (TextView) v;
    }

    private static View find(View v, String key) {
        // A view matches on its trimmed text or on its id's resource entry name; children are
        // searched depth first in order, and the first match wins.
        if (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        try {
            // Generated ids have no resource entry, so getResourceEntryName throws a
            // RuntimeException; it is caught and the search carries on.
            if (v.getId() != View.NO_ID && key.equals(v.getResources().getResourceEntryName(v.getId()))) {
                return v;
            }
        } catch (RuntimeException generatedId) {
            // no name
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void tap(QuizActivity quiz, String key) {
        View v = page(quiz, key);
        // Option texts sit inside clickable rows, so this climbs to the nearest ancestor with a
        // click listener, or to the last View parent if none has one.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        app.settle();
    }
}
