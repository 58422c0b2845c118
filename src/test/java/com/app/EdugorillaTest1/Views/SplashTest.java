/*
 * Robolectric tests drive the start screen through AppDriver against StubServer and the app's
 * database, and check where startup lands. On a fresh install it should reach the language picker,
 * and when the server reports a newer version it should stop at an update dialog. Downloaded
 * courses whose validity has passed should be deleted. The downloaded helper writes course rows
 * straight into video_course_details before the start screen is launched, so the cleanup finds
 * them on its first run. The test that raises the server's latest version puts it back in a
 * finally block so later tests see the default again.
 */
package com.app.EdugorillaTest1.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.LocalDataModals.VideoCourseDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import preferences.AppPreferences;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void freshInstallAsksTheServerAndLandsOnTheLanguagePicker() {
        AppDriver app = new AppDriver();
        // Passing null starts Splash with no extras. The returned activity is the screen the
        // driver ends on, which is why the next line compares its class.
        Activity screen = app.start(Splash.class, null);

        assertSame(LanguageActivity.class, screen.getClass());
        // The base URL kept in preferences must equal the stub's own base URL, showing startup
        // fetched it from the server and stored it.
        assertEquals(StubServer.start().baseUrl(), AppPreferences.getString("BASE_URL"));
        String text = app.text();
        assertTrue(text, text.contains("English"));
        // The second language label is written as escaped characters; both labels must appear in
        // the rendered text.
        assertTrue(text, text.contains("\u0939\u093f\u0902\u0926\u0940"));
    }

    @Test
    public void aNewerVersionOnTheServerStopsAtTheUpdateDialog() {
        // Set above the 01.01.142 the finally block restores, so the server now reports a later
        // version than the default.
        StubServer.start().setLatestVersion("01.01.150");
        try {
            AppDriver app = new AppDriver();
            Activity screen = app.start(Splash.class, null);

            // Remaining on Splash rather than reaching LanguageActivity shows startup halted at
            // the dialog.
            assertSame(Splash.class, screen.getClass());
            Dialog dialog = AppDriver.dialog();
            assertNotNull("update dialog", dialog);
            String text = app.text();
            assertTrue(text, text.contains("01.01.150"));
            // The dialog text must name the new version and contain a numbered line beginning with
            // "1. ".
            assertTrue(text, text.contains("1. "));
        } finally {
            StubServer.start().setLatestVersion("01.01.142");
        }
    }

    @Test
    public void expiredDownloadedCoursesAreRemovedAtStart() {
        AppDriver app = new AppDriver();
        EduGorillaDatabase db = EduGorillaDatabase.getDBInstance(RuntimeEnvironment.getApplication());
        // One validity long past and one far ahead, in the same date-time form, so only package 8
        // should survive the cleanup.
        downloaded(db, 7, "Old course", "2000-01-01 10:00:00", 70);
        downloaded(db, 8, "Live course", "2999-01-01 10:00:00", 80);

        app.start(Splash.class, null);

        List<VideoCourseDetails> left = db.dao().getAllVideoCourses();
        assertEquals(1, left.size());
        assertEquals(8, left.get(0).video_package_id);
    }

    @Test
    public void aCourseValidityThatDoesNotParseIsSkippedAndStartGoesOn() {
        AppDriver app = new AppDriver();
        EduGorillaDatabase db = EduGorillaDatabase.getDBInstance(RuntimeEnvironment.getApplication());
        // Validity "lifetime" is not a date-time. This row must neither stop startup nor be
        // deleted, while the expired package 7 is still removed, leaving only 9.
        downloaded(db, 9, "Odd course", "lifetime", 90);
        downloaded(db, 7, "Old course", "2000-01-01 10:00:00", 70);

        Activity screen = app.start(Splash.class, null);

        assertSame(LanguageActivity.class, screen.getClass());
        List<VideoCourseDetails> left = db.dao().getAllVideoCourses();
        assertEquals(1, left.size());
        assertEquals(9, left.get(0).video_package_id);
    }

    @Test
    public void pickingALanguageInTheListHandsTheDataOnToTheSlides() {
        AppDriver app = new AppDriver();
        // LanguageActivity is started directly with an empty Data object under the "data" extra.
        app.start(LanguageActivity.class, new Intent().putExtra("data", new Data()));

        Activity next = app.click("English");

        assertSame(SliderActivity.class, next.getClass());
        // The same "data" extra must be forwarded to SliderActivity.
        assertNotNull(next.getIntent().getSerializableExtra("data"));
    }

    /** Stores a downloaded video course as the download screens do. */
    private static void downloaded(EduGorillaDatabase db, int packageId, String name, String validity, int videoId) {
        // Raw SQL through the open helper bypasses the DAO. l2_id is fixed at 100 and
        // offline_download_status at 1, and the four arguments bind in order to the four
        // placeholders.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO video_course_details (l2_id, video_package_id,"
                + " video_package_name, validity, video_id, offline_download_status) VALUES (100, ?, ?, ?, ?, 1)",
                new Object[]{packageId, name, validity, videoId});
    }
}
