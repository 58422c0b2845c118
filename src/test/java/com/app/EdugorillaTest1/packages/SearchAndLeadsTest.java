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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Issue 11: search and the two-step enquiry (lead) form. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndLeadsTest {

    @Test
    public void searchFromTheDashboardAsksFromThreeCharactersAndATapOpensTheResult() throws Exception {
        AppDriver app = new AppDriver();
        DashboardTest.login(app, "test@example.com");
        SearchActivity screen = (SearchActivity) app.click("iv_search");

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
        assertEquals(StubServer.start().baseUrl() + "api/v1/l4/1001", opened.getDataString());

        app.type("search", "zzzz");
        AppDriver.pump(1500);
        assertTrue("no result shows", app.find("no_result").isShown());

        app.click("clear");
        assertEquals("", screen.search.getText().toString());
        app.find("clear").performClick();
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
        app.type("search", "clerk");
        AppDriver.pump(300);
        assertNull("the picker filters by name", app.find("SSC CGL"));
        app.click("Bank Clerk");
        assertEquals("Bank Clerk", ((TextView) app.find("tv_select_course")).getText().toString());
        app.click("btn_next");
        assertEquals(1, screen.viewPager.getCurrentItem());

        app.click("tv_select_city");
        app.click("Lucknow");
        app.type("et_query", "Batch timings?");
        app.click("btn_submit");

        assertEquals("Thank you! We will get in touch with you soon.", ShadowToast.getTextOfLatestToast());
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

        screen.goNext();
        app.click("btn_submit");
        assertEquals("Please select a city first.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        app.click("close");
        assertEquals("back goes to step one", 0, screen.viewPager.getCurrentItem());
    }
}
