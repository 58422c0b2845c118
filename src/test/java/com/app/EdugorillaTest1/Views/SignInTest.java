/*
 * Walks first launch, login, sign-up and password reset through the screens as the app links them,
 * with a StubServer answering requests. The helpers wrap AppDriver with polling: await pumps the
 * main looper until a condition holds, because the server answers on its own threads, and toastOf,
 * clickTo, startShown and opens build on it to wait for a toast, a given screen, a view or a
 * started intent. Accounts a test changes are made on the server over HTTP with an email and phone
 * built from the clock, so no test relies on another's password. One-time codes are read from the
 * server by the phone number they were issued to.
 */
package com.app.EdugorillaTest1.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import server.StubServer;

/** Issue 3: first launch and sign-in, through the screens as the app joins them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Made anew in setUp for each test, so no screen in front carries over from an earlier test.
     */
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Pumps (the server answers on its own threads, slowly on a loaded machine) until the condition holds, up to 20 s. */
    private static boolean await(BooleanSupplier done) {
        // 100 tries of 200 ms give the 20 s limit; the condition is checked before each pump, so
        // one already true returns at once, and false comes back on timeout for the caller's
        // assertion to judge.
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            AppDriver.pump(200);
        }
        return false;
    }

    /** Clicks and returns the text of the toast the click (or the server's answer to it) shows. */
    private String toastOf(String id) {
        // Counting toasts before the click keeps a toast from an earlier step from being returned;
        // if none comes within 20 s, the previous latest toast is returned and the caller's
        // equality check fails.
        int before = ShadowToast.shownToastCount();
        app.click(id);
        await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and follows the screens it opens until one of the class is in front (or 20 s pass). */
    private Activity clickTo(String id, Class<? extends Activity> cls) {
        app.click(id);
        // The result of await is ignored, so app.current is returned even when the class never
        // came to the front, leaving the check to the caller.
        await(() -> app.settle().getClass() == cls);
        return app.current;
    }

    private Activity startShown(Class<? extends Activity> cls, String id) {
        app.start(cls, null);
        // Fails with the id as message if the view never appears, since some screens add views
        // only after the server answers.
        assertTrue(id, await(() -> app.find(id) != null));
        return app.current;
    }

    /** A unique verified user made straight on the server (sign-up + its OTP), so tests share no password. */
    private static String[] newUser(String password) throws Exception {
        // The remainder keeps at most nine digits, and "%09d" pads to nine after the leading 8, so
        // the phone always has ten digits, e.g. n = 4567 gives 8000004567.
        long n = System.nanoTime() % 1_000_000_000L;
        String email = "u" + n + "@example.com", phone = String.format("8%09d", n);
        StubServer s = StubServer.start();
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        String body = "{\"name\":\"New User\",\"email\":\"" + email + "\",\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}";
        // The signup answer's SIGNUP_HEADER value names the pending account; sending it back with
        // the server's code for that phone to verify_otp marks the user verified.
        String token = http.newCall(new Request.Builder().url(s.baseUrl() + "api/v1/auth/signup")
                .post(RequestBody.create(json, body)).build()).execute().header(StubServer.SIGNUP_HEADER);
        http.newCall(new Request.Builder().url(s.baseUrl() + "api/v1/auth/verify_otp").header(StubServer.SIGNUP_HEADER, token)
                .post(RequestBody.create(json, "{\"otp\":\"" + s.getOtp(phone) + "\"}")).build()).execute().close();
        // Email at index 0, phone at index 1.
        return new String[]{email, phone};
    }

    private void loginForm(String user, String password) {
        // Restarting the login screen on each call leaves the fields empty before typing.
        startShown(LoginActivity.class, "email");
        app.type("email", user);
        app.type("password", password);
    }

    /** Clicks without following: the screen the click (and the server's answers) opens. */
    private Class<?> opens(String id) throws Exception {
        app.find(id).performClick();
        // A one-element array lets the lambda keep the intent it finds, since a local a lambda
        // captures must be effectively final.
        Intent[] next = new Intent[1];
        // The activity's queue is checked before the application's, because some screens are
        // started from the application context; null results when neither started one within 20 s.
        await(() -> (next[0] = shadowOf(app.current).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app.current.getApplication()).getNextStartedActivity()) != null);
        return next[0] == null ? null : Class.forName(next[0].getComponent().getClassName());
    }

    // ---------------------------------------------------------------- job 1: language, then the slides

    @Test
    public void choosingALanguageStoresItAndTheSlidesLeadToTheIntro() {
        // The language option is found by its shown text rather than a resource id.
        startShown(LanguageActivity.class, "\u0939\u093f\u0902\u0926\u0940");
        Activity screen = app.click("\u0939\u093f\u0902\u0926\u0940");

        assertSame(SliderActivity.class, screen.getClass());
        // That option stores 2 as lang_default and sets is_lang_default_set; three slide_next
        // clicks then pass two slides and end on IntroActivity.
        assertEquals(2, AppPreferences.getInt("lang_default", 0));
        assertTrue(AppPreferences.getBoolean("is_lang_default_set", false));
        assertTrue(app.text(), app.text().contains(str(R.string.slide_one)));
        app.click("slide_next");
        assertTrue(app.text(), app.text().contains(str(R.string.slide_two)));
        app.click("slide_next");
        // single-exam build (Exam_id set): the slides end on the intro screen, in the chosen language
        Activity intro = app.click("slide_next");
        assertSame(IntroActivity.class, intro.getClass());
        assertEquals("hi", intro.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // ---------------------------------------------------------------- job 2: intro screen

    @Test
    public void introShowsAQuoteThenServerCountersAndExamsAndOpensLoginAndSignUp() {
        IntroActivity intro = (IntroActivity) app.start(IntroActivity.class, null);
        // A quote shows at once; the exam list and counters arrive later from the server, so both
        // are awaited.
        assertFalse(intro.tv_quotation.getText().toString().isEmpty());
        assertTrue(app.text(), await(() -> app.text().contains("Bank PO Free Mock Series")));
        // the counters come 6 s after start, from the server's statistics
        assertTrue(intro.tst_avail.getText().toString(), await(() -> "3".equals(intro.tst_avail.getText().toString())));
        // Once the counters arrive, the counter block replaces the quote block.
        assertTrue(intro.ll_exam_counter.isShown());
        assertFalse(intro.ll_quote.isShown());

        assertSame(LoginActivity.class, app.click("login").getClass());
        // The click made LoginActivity current; restoring the intro makes the next click find
        // signup on the intro screen.
        app.current = intro;
        assertSame(SignUpActivity.class, app.click("signup").getClass());
    }

    // ---------------------------------------------------------------- job 3: log in

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheDashboard() throws Exception {
        // by phone number (the reset test below logs in by email)
        loginForm("9876543210", "secret123");

        // opens reads the started intent without following it, so the dashboard's own loading
        // plays no part here.
        assertSame(MainDashboard.class, opens("login"));
        assertTrue(AppPreferences.getBoolean("is_logged_in", false));
        assertFalse(AppPreferences.getString("cookie", "").isEmpty());
        assertEquals("Test User", AppPreferences.getString("full_name", ""));
    }

    @Test
    public void emptyFieldsAndWrongPasswordsAreRefused() {
        // Four refusals, each with its own toast: empty email, empty password, wrong password for
        // a known account, and an unknown account; none signs the user in.
        loginForm("", "secret123");
        assertEquals(str(R.string.enter_email), toastOf("login"));
        loginForm("test@example.com", "");
        assertEquals(str(R.string.enter_password), toastOf("login"));
        loginForm("test@example.com", "nope-nope");
        assertEquals(str(R.string.wrong_credentials), toastOf("login"));
        loginForm("nobody@example.com", "secret123");
        assertEquals(str(R.string.user_does_not_exist), toastOf("login"));
        assertSame(LoginActivity.class, app.current.getClass());
        assertFalse(AppPreferences.getBoolean("is_logged_in", false));
    }

    // ---------------------------------------------------------------- job 4: sign up

    private void signUpForm(String email, String phone) {
        startShown(SignUpActivity.class, "et_name");
        app.type("et_name", "Asha Rao");
        app.type("et_email", email);
        app.type("et_mobile", phone);
        app.type("et_password", "pass1234");
    }

    @Test
    public void signUpIsVerifiedWithTheIssuedOtpAndLogsTheUserIn() throws Exception {
        // A leading digit that differs per test, 7 here and 6 and 8 elsewhere, keeps phones apart
        // even when the clock remainder repeats.
        long n = System.nanoTime() % 1_000_000_000L;
        String phone = String.format("7%09d", n);
        signUpForm("s" + n + "@example.com", phone);
        assertSame(VerificationActivity.class, clickTo("btn_sign_up", VerificationActivity.class).getClass());

        // The code is read from the server for this phone, as a user would read it from the
        // message.
        app.type("et_otp", StubServer.start().getOtp(phone));
        assertSame(MainDashboard.class, opens("btn_verify"));
        assertTrue(AppPreferences.getBoolean("is_logged_in", false));
        assertFalse(AppPreferences.getString("cookie", "").isEmpty());
        // The stored full name is the one typed at sign-up.
        assertEquals("Asha Rao", AppPreferences.getString("full_name", "")); // the home tab's greeting, before the dashboard asks
    }

    @Test
    public void aTakenEmailAndAWrongOtpAreRefused() {
        signUpForm("test@example.com", "7000000001");
        assertEquals(str(R.string.email_already_exist), toastOf("btn_sign_up"));
        assertSame(SignUpActivity.class, app.current.getClass());

        long n = System.nanoTime() % 1_000_000_000L;
        String phone = String.format("6%09d", n);
        signUpForm("w" + n + "@example.com", phone);
        clickTo("btn_sign_up", VerificationActivity.class);
        String right = StubServer.start().getOtp(phone);
        // Chooses a code that cannot equal the issued one: 000000, or 111111 when the issued code
        // is 000000.
        app.type("et_otp", "000000".equals(right) ? "111111" : "000000");
        assertEquals(str(R.string.otp_not_match), toastOf("btn_verify"));
        assertSame(VerificationActivity.class, app.current.getClass());
        assertFalse(AppPreferences.getBoolean("is_logged_in", false));
    }

    // ---------------------------------------------------------------- job 5: forgot password

    @Test
    public void forgottenPasswordIsResetWithTheOtpAndOnlyTheNewOneLogsIn() throws Exception {
        String[] user = newUser("oldpass1");
        startShown(LoginActivity.class, "tv_forget_password");
        app.click("tv_forget_password");
        app.type("et_phone", user[1]);
        // Submitting the number from the forgot-password dialog opens VerificationActivity for
        // that phone.
        Activity verify = clickTo("btn_submit", VerificationActivity.class);

        app.type("et_otp", StubServer.start().getOtp(user[1]));
        app.click("btn_verify");
        assertTrue("new password dialog", await(() -> app.find("et_new_password") != null));
        app.type("et_new_password", "newpass2");
        app.type("et_new_confirm_password", "newpass2");
        assertEquals(str(R.string.password_change_success_fully_), toastOf("save_password"));
        // Saving the new password closes the verification screen.
        assertTrue(verify.isFinishing());

        loginForm(user[0], "oldpass1");
        // The old password is now refused; retyping only the password on the same form then signs
        // in with the new one.
        assertEquals(str(R.string.wrong_credentials), toastOf("login"));
        app.type("password", "newpass2");
        assertSame(MainDashboard.class, opens("login"));
    }

    @Test
    public void resetRefusesAnEmptyNumberAndAnUnknownOne() {
        startShown(LoginActivity.class, "tv_forget_password");
        app.click("tv_forget_password");
        // An empty number and an unregistered one each get a toast, with the login screen and its
        // dialog still up for another try.
        assertEquals(str(R.string.enter_mobile_first), toastOf("btn_submit"));
        app.type("et_phone", "5000000000");
        assertEquals(str(R.string.mobile_number_registered), toastOf("btn_submit"));
        assertSame(LoginActivity.class, app.current.getClass());
        assertNotNull("the dialog stays for another number", AppDriver.dialog());
    }

    // ---------------------------------------------------------------- job 6: Facebook and Google

    @Test
    public void socialButtonsAnswerNotAvailableOnlyWhenAskedAndTheScreenStays() {
        // Both screens carry the social buttons and are checked alike, each started fresh.
        for (Class<? extends Activity> cls : Arrays.asList(LoginActivity.class, IntroActivity.class)) {
            int toasts = ShadowToast.shownToastCount();
            Activity screen = startShown(cls, "login_facebook");
            AppDriver.pump(600);
            // Pumping with no click must show no toast, so an error appears only once the user
            // asks.
            assertEquals("no error before the user asks", toasts, ShadowToast.shownToastCount());
            app.click("login_facebook");
            assertSame(screen, app.current);
            assertNull("Facebook's wait dialog is closed", AppDriver.dialog());

            // the sign-in screen stand-in finishes at once; its answer comes back to this screen
            assertSame(screen, app.click("login_google"));
            // The answer comes back as a not-available dialog; OK closes it and the login button
            // is still shown.
            assertTrue(app.text(), app.text().contains(str(R.string.google_signin_is_not_available_now)));
            app.click(str(R.string.text_ok));
            assertNull(cls.getSimpleName(), AppDriver.dialog());
            assertTrue(screen.findViewById(R.id.login).isShown());
        }
    }
}
