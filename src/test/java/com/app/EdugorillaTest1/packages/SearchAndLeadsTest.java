/*
 * Robolectric tests cover search and the two-step enquiry form. Each test logs in through
 * DashboardTest.login or seeds the user with SignedIn.seedUser, then drives the screens with
 * AppDriver. After typing a search, each test pumps 1500 ms so the query and its reply finish
 * before the list is read. The serving helper starts a JDK HttpServer on a free local port and
 * points BASE_URL at it, letting a test swap the stub for refused or unreadable replies. Every
 * such server is stopped in a finally block.
 */
package com.app.EdugorillaTest1.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.Views.DashboardTest;
import com.app.EdugorillaTest1.Views.LeadsActivity;
import com.app.EdugorillaTest1.Views.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import preferences.AppPreferences;
import server.StubServer;

/** Issue 11: search and the two-step enquiry (lead) form. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndLeadsTest {

    @Test
    public void searchFromTheDashboardAsksFromThreeCharactersAndATapOpensTheResult() throws Exception {
        AppDriver app = new AppDriver();
        DashboardTest.login(app, "test@example.com");
        SearchActivity screen = (SearchActivity) app.click("iv_search");

        // Two characters are below the three-character minimum, so no rows appear and the loader
        // stays hidden.
        app.type("search", "Ba");
        AppDriver.pump(1500);
        assertEquals(0, screen.listView.getAdapter().getCount());
        assertFalse(screen.mkLoader.isShown());

        app.type("search", "po f");
        AppDriver.pump(1500);
        assertEquals(1, screen.listView.getAdapter().getCount());
        assertTrue(app.text(), app.text().contains("Bank PO Free Mock Series"));

        ((View) app.find("Bank PO Free Mock Series").getParent()).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The result must open as a view intent on the stub's l4 page for id 1001.
        assertEquals(StubServer.start().baseUrl() + "api/v1/l4/1001", opened.getDataString());

        app.type("search", "zzzz");
        AppDriver.pump(1500);
        assertTrue("no result shows", app.find("no_result").isShown());

        // With text in the field, clear empties it. Tapped again on the empty field, it starts
        // voice input.
        app.click("clear");
        assertEquals("", screen.search.getText().toString());
        app.find("clear").performClick();
        // Voice input is launched for a result and must ask for the free-form language model.
        Intent voice = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
    }

    @Test
    public void theEnquiryFormPicksCourseAndCityAndTheServerStoresIt() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        LeadsActivity screen = (LeadsActivity) app.start(LeadsActivity.class, null);

        app.click("tv_select_course");
        // The course picker's search filters by name, so "clerk" must hide SSC CGL.
        app.type("search", "clerk");
        AppDriver.pump(300);
        assertNull("the picker filters by name", app.find("SSC CGL"));
        app.click("Bank Clerk");
        assertEquals("Bank Clerk", ((TextView) app.find("tv_select_course")).getText().toString());
        app.click("btn_next");
        // Next moves the pager to step two, index 1.
        assertEquals(1, screen.viewPager.getCurrentItem());

        app.click("tv_select_city");
        app.click("Lucknow");
        app.type("et_query", "Batch timings?");
        app.click("btn_submit");

        assertEquals("Thank you! We will get in touch with you soon.", ShadowToast.getTextOfLatestToast());
        // Submitting finishes the screen, with the chosen course and city kept in post_course and
        // post_city.
        assertTrue(screen.isFinishing());
        assertEquals("Bank Clerk", screen.post_course);
        assertEquals("Lucknow", screen.post_city);
    }

    @Test
    public void aStepLeftEmptyGetsItsMessage() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        LeadsActivity screen = (LeadsActivity) app.start(LeadsActivity.class, null);

        app.click("btn_next");
        assertEquals("Please select a course first.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.viewPager.getCurrentItem());

        // goNext bypasses step one's check so step two can be tried with no city.
        screen.goNext();
        app.click("btn_submit");
        assertEquals("Please select a city first.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // close on step two must return to step one rather than finish the screen.
        app.click("close");
        assertEquals("back goes to step one", 0, screen.viewPager.getCurrentItem());
    }

    /** A server on this machine that answers a path in {@code bodies} with its body, any other with 404; the app is pointed at it. */
    private static HttpServer serving(Map<String, String> bodies) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // The leading slash is cut, so map keys take the form "api/v1/leads/courses".
            String body = bodies.get(exchange.getRequestURI().getPath().substring(1));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, so unknown paths get an empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        AppPreferences.putString("BASE_URL", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http;
    }

    @Test
    public void aFailedSearchAnswerShowsNoResultInPlaceOfTheEarlierRows() throws Exception {
        AppDriver app = new AppDriver();
        SignedIn.seedUser(true);
        SearchActivity screen = (SearchActivity) app.start(SearchActivity.class, null);
        app.type("search", "po f");
        AppDriver.pump(1500);
        assertTrue(app.text(), app.text().contains("Bank PO Free Mock Series"));

        // An empty map makes every search reply a 404.
        HttpServer http = serving(Map.of());
        try {
            app.type("search", "po fr");
            AppDriver.pump(1500);
            assertTrue("a failed answer shows no result", app.find("no_result").isShown());
            // The earlier rows must be cleared, not left beside the no-result view.
            assertFalse(app.text(), app.text().contains("Bank PO Free Mock Series"));
            assertFalse(screen.mkLoader.isShown());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aCourseOrCityAnswerThatCannotBeReadEndsTheLoadingWithAMessage() throws Exception {
        String courses = "[{\"name\":\"Banking\",\"descendents\":[{\"name\":\"Bank Clerk\"}]}]";
        // Three rounds. In the first, courses are refused with status false. In the second,
        // courses are given but cities have no path and get a 404. In the third, courses are given
        // and cities are refused. Each round must hide the loading layout and show the network
        // toast.
        for (Map<String, String> bodies : new Map[]{
                Map.of("api/v1/leads/courses", "{\"status\":false,\"msg\":\"Please log in\"}"),
                Map.of("api/v1/leads/courses", courses),
                Map.of("api/v1/leads/courses", courses, "api/v1/leads/cities", "{\"status\":false}")}) {
            // Toasts are reset each round so the check sees only this round's toast.
            ShadowToast.reset();
            AppDriver app = new AppDriver();
            SignedIn.seedUser(true);
            HttpServer http = serving(bodies);
            try {
                LeadsActivity screen = (LeadsActivity) app.start(LeadsActivity.class, null);
                assertEquals(bodies.toString(), View.GONE, screen.ll_progress_layout.getVisibility());
                assertEquals("Network failed. Please check your connection.", ShadowToast.getTextOfLatestToast());
            } finally {
                http.stop(0);
            }
        }
    }
}
