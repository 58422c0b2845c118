/*
 * Checks the main dashboard under Robolectric through AppDriver, which starts screens, types,
 * clicks, pumps the main looper and reads the visible text and any open dialog. Most tests sign in
 * first through the static login helper, then inspect tabs, drawer items, dialogs, preferences or
 * the next intent a click starts. Tests that change a StubServer feature keep the value setFeature
 * returns and put it back in a finally block, so later tests see the usual features. Each feature
 * must be set before login, because the dashboard reads the features when it loads.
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
import android.view.View;
import android.widget.TextView;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.CustomViews.ContactUsBottomSheet;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;
import com.app.EdugorillaTest1.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import preferences.AppPreferences;
import server.StubServer;

/** Issue 4: the dashboard, its tabs, drawer, exam switch, logout, cart and bell, settings, push extras and back. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Made anew in setUp for each test, so no screen in front carries over from an earlier test.
     */
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    private static String str(int id) {
        // Resolves the resource through the running application, so assertions compare against the
        // text of whatever locale is in force rather than fixed wording.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private MainDashboard login() {
        // Signs in the usual fixture account; callers wanting another account use the static
        // overload with an email.
        return login(app, "test@example.com");
    }

    /** Signs a user (password secret123) in through LoginActivity; the dashboard opens. */
    public static MainDashboard login(AppDriver app, String email) {
        app.start(LoginActivity.class, null);
        app.type("email", email);
        app.type("password", "secret123");
        Activity a = app.click("login");
        // Fails here if the click leaves any other screen in front, such as LoginActivity after a
        // refused password.
        assertSame(MainDashboard.class, a.getClass());
        return (MainDashboard) a;
    }

    /** Clicks a view of the dashboard (drawer items are found even while the drawer is closed); the screen it opens. */
    private Intent opens(MainDashboard d, int id) {
        // findViewById searches the whole view tree, including the children of the closed drawer,
        // so drawer items can be clicked without opening it.
        View v = d.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // The pump lets handlers that post delayed work after the click run before the started
        // intent is read.
        AppDriver.pump(600);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields the
        // next screen started, or null when the click only showed a dialog, as rate_us does.
        return shadowOf(d).getNextStartedActivity();
    }

    private static Class<?> cls(Intent i) throws ClassNotFoundException {
        // Gives a readable failure when the click started nothing, instead of a
        // NullPointerException on getComponent.
        assertNotNull("nothing opened", i);
        // Loading the class named by the component lets callers compare it with assertSame against
        // the activity class itself.
        return Class.forName(i.getComponent().getClassName());
    }

    @Test
    public void dashboardShowsTheTabsTheServerEnablesWithTheirData() {
        MainDashboard d = login();
        // With the usual server features there are four tabs; index 2 holds the e-book library and
        // index 3 the video courses, as the text checks below show.
        assertEquals(4, d.tl_bottom_nav.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, d.tl_bottom_nav.getTabAt(i).view.getVisibility());
        }
        String home = app.text();
        assertTrue(home, home.contains("Test User"));
        d.tl_bottom_nav.selectTab(d.tl_bottom_nav.getTabAt(2));
        // Tab content loads after the selection, so the looper is pumped before the text is read.
        AppDriver.pump(300);
        assertTrue(app.text(), app.text().contains("Banking Awareness E-Book"));
        d.tl_bottom_nav.selectTab(d.tl_bottom_nav.getTabAt(3));
        AppDriver.pump(300);
        assertTrue(app.text(), app.text().contains("Quantitative Aptitude Video Course"));
        assertEquals(View.VISIBLE, d.tv_exam_calendar.getVisibility());
        assertEquals(View.VISIBLE, d.tv_refer_and_earn.getVisibility());
    }

    private String dialogText() {
        String t = app.text();
        // Keeps only the text from the "[dialog]" marker on, so text behind a dialog cannot
        // satisfy a check; with no marker the result is empty and every contains check on it
        // fails.
        return t.contains("[dialog]") ? t.substring(t.indexOf("[dialog]")) : "";
    }

    @Test
    public void firstVisitShowsEachTooltipInTurnThenNoMore() {
        login();
        // Each OK closes one tooltip and brings the next, in the order profile, exam choice, all
        // tests.
        assertTrue(dialogText(), dialogText().contains(str(R.string.tooltip_access_profile)));
        app.click(str(R.string.text_ok));
        assertTrue(dialogText(), dialogText().contains(str(R.string.select_your_exam)));
        app.click(str(R.string.text_ok));
        assertTrue(dialogText(), dialogText().contains(str(R.string.tooltip_all_tests)));
        app.click(str(R.string.text_ok));
        // No dialog after the third OK, nor after restarting the dashboard, so the tooltips are
        // not shown again once seen.
        assertNull(AppDriver.dialog());
        app.start(MainDashboard.class, null);
        assertNull(AppDriver.dialog());
    }

    @Test
    public void tabsAndItemsTheServerDisablesAreHidden() {
        StubServer s = StubServer.start();
        // Four separate switches: ft_allow_e_library 0 hides the library tab, an empty
        // video_course_ids hides the video tab, and false hides the exam calendar and
        // refer-and-earn drawer items.
        JsonElement ebooks = s.setFeature("ft_allow_e_library", new JsonPrimitive(0));
        JsonElement videos = s.setFeature("video_course_ids", new JsonArray());
        JsonElement calendar = s.setFeature("ft_exam_calendar", new JsonPrimitive(false));
        JsonElement refer = s.setFeature("ft_refer_and_earn", new JsonPrimitive(false));
        try {
            MainDashboard d = login();
            assertEquals(View.VISIBLE, d.tl_bottom_nav.getTabAt(0).view.getVisibility());
            assertEquals(View.VISIBLE, d.tl_bottom_nav.getTabAt(1).view.getVisibility());
            // Hidden tabs stay in the tab layout with GONE views, so getTabAt(2) and getTabAt(3)
            // still return tabs.
            assertEquals(View.GONE, d.tl_bottom_nav.getTabAt(2).view.getVisibility());
            assertEquals(View.GONE, d.tl_bottom_nav.getTabAt(3).view.getVisibility());
            assertEquals(View.GONE, d.tv_exam_calendar.getVisibility());
            assertEquals(View.GONE, d.tv_refer_and_earn.getVisibility());
        } finally {
            s.setFeature("ft_allow_e_library", ebooks);
            s.setFeature("video_course_ids", videos);
            s.setFeature("ft_exam_calendar", calendar);
            s.setFeature("ft_refer_and_earn", refer);
        }
    }

    @Test
    public void aFeatureListLackingAKeyStillHidesTheLoader() {
        StubServer s = StubServer.start();
        // JsonNull stands for the key being absent from the feature list; the dashboard must still
        // hide main_loader instead of waiting on the missing value.
        JsonElement quizzes = s.setFeature("ft_show_quizes", JsonNull.INSTANCE);
        try {
            MainDashboard d = login();
            // Polls up to 40 times at 250 ms, about 10 s, stopping once the loader is gone, so a
            // slow answer still passes while a loader that never hides fails.
            for (int i = 0; i < 40 && d.main_loader.getVisibility() == View.VISIBLE; i++) {
                AppDriver.pump(250);
            }
            assertEquals(View.GONE, d.main_loader.getVisibility());
        } finally {
            s.setFeature("ft_show_quizes", quizzes);
        }
    }

    @Test
    public void withoutTestsOnlyTheLibraryAndVideoTabsShow() {
        StubServer s = StubServer.start();
        // With tests_available false the test tabs are not created at all, so only two tabs exist,
        // with the library first.
        JsonElement tests = s.setFeature("tests_available", new JsonPrimitive(false));
        try {
            MainDashboard d = login();
            assertEquals(2, d.tl_bottom_nav.getTabCount());
            assertEquals(View.VISIBLE, d.tl_bottom_nav.getTabAt(0).view.getVisibility());
            assertEquals(View.VISIBLE, d.tl_bottom_nav.getTabAt(1).view.getVisibility());
            assertTrue(app.text(), app.text().contains("Banking Awareness E-Book"));
            // Switching away and back to tab 0 must still show the video course and never the quiz
            // section.
            d.tl_bottom_nav.selectTab(d.tl_bottom_nav.getTabAt(1));
            d.tl_bottom_nav.selectTab(d.tl_bottom_nav.getTabAt(0));
            AppDriver.pump(300);
            assertTrue(app.text(), app.text().contains("Quantitative Aptitude Video Course"));
            assertFalse(app.text(), app.text().contains("Latest quizzes"));
        } finally {
            s.setFeature("tests_available", tests);
        }
    }

    @Test
    public void switchingTheExamStoresItAndReloadsTheDashboardWithItsSeries() {
        login();
        assertTrue(app.text(), app.text().contains("Bank PO Free Mock Series"));
        // The exam picker opens from open_coi_activity; choosing CTET there returns to a freshly
        // built dashboard.
        assertSame(CoiView.class, app.click("open_coi_activity").getClass());
        app.click("btn_add_exam");
        Activity next = app.click("CTET");
        assertSame(MainDashboard.class, next.getClass());
        // CTET's id, 200 in the server's fixtures, is stored as exam_id, and the rebuilt dashboard
        // shows CTET's series in place of the previous exam's.
        assertEquals(200, AppPreferences.getInt("exam_id", 0));
        assertEquals("CTET", ((TextView) next.findViewById(R.id.exam_name)).getText().toString());
        assertTrue(app.text(), app.text().contains("CTET Free Practice Series"));
        assertFalse(app.text(), app.text().contains("Bank PO Free Mock Series"));
    }

    @Test
    public void drawerShowsTheUserAndEachItemOpensItsScreen() throws Exception {
        MainDashboard d = login();
        assertEquals("Test User", d.user_name.getText().toString());
        assertSame(MyProfile.class, cls(opens(d, R.id.tv_my_profile)));
        assertSame(DownloadLiveClassOrVideos.class, cls(opens(d, R.id.tv_my_downloads)));
        assertSame(MyPackageActivity.class, cls(opens(d, R.id.tv_my_package)));
        Intent promo = opens(d, R.id.tv_promo_code);
        assertSame(ActivationKeyActivity.class, cls(promo));
        // The promo-code item reaches ActivationKeyActivity with the boolean extra show set true.
        assertTrue(promo.getBooleanExtra("show", false));
        assertSame(LeadsActivity.class, cls(opens(d, R.id.tv_enquiry)));
        assertSame(Attmpted_test_activty.class, cls(opens(d, R.id.tv_attemted_test)));
        assertSame(ExamCalendarActivity.class, cls(opens(d, R.id.tv_exam_calendar)));
        assertSame(ReferAndEarnActivity.class, cls(opens(d, R.id.tv_refer_and_earn)));
        assertSame(SettingsActivity.class, cls(opens(d, R.id.tv_settings)));
        Intent share = opens(d, R.id.tv_share);
        // Share starts a chooser whose wrapped intent, read from EXTRA_INTENT, carries the app's
        // store page in its text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
        // Closed first so the check for the rating dialog below cannot be met by the tooltip.
        AppDriver.dialog().dismiss(); // the first visit's tooltip
        // Rating starts no screen and shows a dialog instead.
        assertNull(opens(d, R.id.rate_us));
        assertNotNull(AppDriver.dialog());
        AppDriver.dialog().dismiss();
        opens(d, R.id.tv_contact_us);
        // Contact us adds a bottom sheet fragment under the tag "Contact Us" rather than starting
        // a screen.
        assertTrue(d.getSupportFragmentManager().findFragmentByTag("Contact Us") instanceof ContactUsBottomSheet);
    }

    @Test
    public void logoutAsksFirstNoKeepsTheUserInAndLogoutClearsTheSession() {
        MainDashboard d = login();
        d.findViewById(R.id.logout).performClick();
        // Logout first asks for confirmation; declining closes the dialog with the same dashboard
        // in front and the login flag still set.
        assertTrue(app.text(), app.text().contains(str(R.string.text_do_u_really_want_logout)));
        app.click(str(R.string.text_no));
        assertNull(AppDriver.dialog());
        assertSame(d, app.current);
        assertTrue(AppPreferences.getBoolean("is_logged_in", false));
        d.findViewById(R.id.logout).performClick();
        // Confirming opens IntroActivity and removes the login flag, cookie and user_id from the
        // preferences.
        Activity next = app.click(str(R.string.text_logout));
        assertSame(IntroActivity.class, next.getClass());
        assertFalse(AppPreferences.getBoolean("is_logged_in", false));
        assertFalse(AppPreferences.contains("cookie"));
        assertFalse(AppPreferences.contains("user_id"));
    }

    @Test
    public void cartButtonCountsTheCartAndTheBellCountsThisMonthsTests() throws Exception {
        MainDashboard d = login();
        // Right after login the cart is empty, so its button is hidden, while the bell shows 1,
        // the server's count of this month's tests, and opens ClassroomAssistanceActivity.
        assertEquals(View.GONE, d.fab_added_course_cart.getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.cl_notification).getVisibility());
        assertEquals("1", d.tv_count.getText().toString());
        assertSame(ClassroomAssistanceActivity.class, cls(opens(d, R.id.cl_notification)));

        // The cart row is written straight into the local database for the signed-in user id; the
        // dashboard reads the cart when it is built, so a new instance is made the current screen.
        CartItemModal item = new CartItemModal();
        item.user_id = AppPreferences.getInt("user_id");
        item.pack_id = "7";
        item.pack_name = "Plan";
        EduGorillaDatabase.getDBInstance(d).dao().insertCartItem(item);
        app.current = Robolectric.buildActivity(MainDashboard.class).setup().get();
        // settle lets the new dashboard finish loading before its views are read.
        app.settle();
        MainDashboard again = (MainDashboard) app.current;
        assertEquals(View.VISIBLE, again.fab_added_course_cart.getVisibility());
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_cart_counter)).getText().toString());
    }

    @Test
    public void settingsChangesTheLanguageAndComesBack() {
        login();
        app.start(SettingsActivity.class, null);
        assertSame(LanguageActivity.class, app.click("tv_change_language").getClass());
        Activity back = app.click("हिंदी");
        assertSame(SettingsActivity.class, back.getClass());
        // The default -23 matches no stored language, so this fails if lang_default was never
        // written; the chosen language stores 2 and switches the default locale to "hi".
        assertEquals(2, AppPreferences.getInt("lang_default", -23));
        assertEquals("hi", java.util.Locale.getDefault().getLanguage());
    }

    @Test
    public void pushExtraWhileLoggedOutGoesToIntroWithItsData() {
        // Logged out, a dashboard started with extra_data forwards to IntroActivity with
        // to_be_show true, the raw payload as firebase_exam_data and activity_data "none".
        AppPreferences.putBoolean("is_logged_in", false);
        String push = "{\"ga_analytics_code\":\"offer\",\"updated_test_popup_html\":\"%3Cp%3ENew+test%3C%2Fp%3E\"}";
        Activity a = app.start(MainDashboard.class, new Intent(RuntimeEnvironment.getApplication(), MainDashboard.class)
                .putExtra("extra_data", push));
        assertSame(IntroActivity.class, a.getClass());
        assertTrue(a.getIntent().getBooleanExtra("to_be_show", false));
        assertEquals(push, a.getIntent().getStringExtra("firebase_exam_data"));
        assertEquals("none", a.getIntent().getStringExtra("activity_data"));
    }

    @Test
    public void pushExtraWhileLoggedInShowsItsMessage() {
        login();
        // Logged in, the payload's updated_test_popup_html is shown in a dialog holding an
        // html_text view, and the dashboard stays in front.
        String push = "{\"updated_test_popup_html\":\"%3Cp%3ENew+test%3C%2Fp%3E\"}";
        app.start(MainDashboard.class, new Intent(RuntimeEnvironment.getApplication(), MainDashboard.class)
                .putExtra("extra_data", push));
        assertSame(MainDashboard.class, app.current.getClass());
        assertNotNull(AppDriver.dialog());
        assertNotNull(AppDriver.dialog().findViewById(R.id.html_text));
    }

    @Test
    public void backGoesToTheHomeTabThenTwiceExits() {
        MainDashboard d = login();
        // From any other tab the first back returns to tab 0; the next shows a toast without
        // finishing, and only a back after that finishes the dashboard.
        d.tl_bottom_nav.selectTab(d.tl_bottom_nav.getTabAt(1));
        d.onBackPressed();
        assertEquals(0, d.tl_bottom_nav.getSelectedTabPosition());
        d.onBackPressed();
        assertEquals(str(R.string.tap_back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }
}
