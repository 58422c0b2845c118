/*
 * Tests video and e-book courses and their downloads by driving real screens through AppDriver
 * against the stub server. Some tests build state through the screens: login, then
 * downloadNumberSystem, then myDownloads. Others write rows straight into the Room tables with SQL
 * and then start a single screen. Assertions mostly read the joined visible text from
 * AppDriver.text(), where separate views appear as pieces joined by " | ". When an assertion
 * fails, that text is its message.
 */
package com.app.EdugorillaTest1.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.app.EdugorillaTest1.AppDriver;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Fragments.VideoCourseFragment;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.LocalDataModals.VideoCourseDetails;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import preferences.AppPreferences;
import server.StubServer;

/** Video and e-book courses, downloads, offline PDFs and the expiry of downloaded courses. */
@RunWith(RobolectricTestRunner.class)
public class CoursesDownloadsTest {

    /**
     * This is the video course id requested from the server. It is also the course part of the
     * saved-progress key.
     */
    private static final int COURSE = 50;
    /**
     * The l2 exam is fixed at 100, 'Bank PO'. The placeholders take, in order: course id, course
     * name, server data, validity, lecture id, download status and file uri, matching the order of
     * video()'s arguments.
     */
    private static final String VIDEO_INSERT = "INSERT INTO video_course_details (l2_id, l2_name, video_package_id,"
            + " video_package_name, video_data, validity, video_id, offline_download_status, video_uri)"
            + " VALUES (100, 'Bank PO', ?, ?, ?, ?, ?, ?, ?)";
    /**
     * The e-book course is fixed at 70. The placeholders take the PDF name, its uri and its
     * download status.
     */
    private static final String EBOOK_INSERT = "INSERT INTO ebook_course_details (l2_id, l2_name, ebook_course_id,"
            + " ebook_course_name, pdf_name, pdf_uri, offline_download_status) VALUES (100, 'Bank PO', 70,"
            + " 'Reasoning E-book', ?, ?, ?)";

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh driver. Its
     * constructor starts the stub server and clears the database singleton.
     */
    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The course as the server sends it (the "video_data" the screens pass on). */
    private static String videoData() throws Exception {
        // The call runs synchronously with execute() against the stub server. The response modal
        // is then unwrapped to its result data string.
        String body = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getVideoCourse(COURSE)
                .execute().body();
        return ApiClient.getResponseModal(body).getResult().getData();
    }

    private SupportSQLiteDatabase db() {
        // Writing SQL directly lets tests store rows the screens would not write themselves, such
        // as a null download status.
        return EduGorillaDatabase.getDBInstance(context).getOpenHelper().getWritableDatabase();
    }

    private void video(int course, String name, String validity, int lecture, Integer status, String uri) throws Exception {
        // Each call fetches a new copy of the course data from the server for the video_data
        // column.
        db().execSQL(VIDEO_INSERT, new Object[]{course, name, videoData(), validity, lecture, status, uri});
    }

    /** Taps the first row of a list (the course names also show in the slider above it). */
    private Activity openRow(int listId) {
        RecyclerView list = app.current.findViewById(listId);
        // Failing here gives a clear assertion rather than a null child when the list has not laid
        // out any rows.
        assertTrue(list.getChildCount() > 0);
        // The row is clicked directly rather than found by text.
        list.getChildAt(0).performClick();
        return app.settle();
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts. For
        // example, "a | Downloaded | b | Downloaded" split on "| Downloaded" gives 3 pieces, so
        // the count is 2. Pattern.quote makes "|" literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Signs the seed user in through LoginActivity; the dashboard opens (exam Bank PO). */
    private MainDashboard login() {
        app.start(LoginActivity.class, null);
        app.type("email", "test@example.com");
        app.type("password", "secret123");
        // click returns the screen in front after settling. The cast fails if login does not land
        // on the dashboard.
        return (MainDashboard) app.click("login");
    }

    /** From the dashboard: the video tab's course, its "Arithmetic" folder, and "Download" on its first lecture. */
    private MainDashboard downloadNumberSystem() {
        MainDashboard dashboard = login();
        app.click("Quantitative Aptitude Video Course");
        app.click("Arithmetic");
        app.click("Download");
        // Only the first lecture changes to Downloaded. The second still offers Download.
        assertTrue(app.text(), app.text().contains("Number System | 12:34 | Downloaded | PDF | Percentages | 20:30 | Download"));
        return dashboard;
    }

    /** The drawer's My downloads, then the given list of it. */
    private String myDownloads(MainDashboard dashboard, String which) {
        // The driver may be on some other screen by now, so the dashboard is put back in front
        // before its drawer item is clicked by id.
        app.current = dashboard;
        dashboard.findViewById(R.id.tv_my_downloads).performClick();
        app.settle();
        app.click(which);
        return app.text();
    }

    @Test
    public void videoCourseFoldersLeadToLecturesWithProgressValidityAndPdfs() throws Exception {
        // This stores a saved position of 0 for lecture 501 under the key the app itself
        // generates, before any screen reads it.
        AppPreferences.getPreferences().edit()
                .putFloat(CommonMethods.generateVideoLectureKeyForSharedPreferences(COURSE, 501), 0).commit();
        // the dashboard's video tab
        FragmentActivity dashboard = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a plain FragmentActivity. commitNow attaches it before settle
        // starts pumping.
        dashboard.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoCourseFragment.newInstance(COURSE)).commitNow();
        // start() is not used here, so the driver's current screen is set by hand and nothing lies
        // beneath it.
        app.current = dashboard;
        app.settle();
        assertSame(VideoSubsection.class, app.click("Quantitative Aptitude Video Course").getClass());
        String text = app.text();
        assertTrue(text, text.contains("Arithmetic") && text.contains("Work and Time"));

        Activity screen = app.click("Arithmetic");
        assertSame(VideoCourse.class, screen.getClass());
        text = app.text();
        assertTrue(text, text.contains("Number System") && text.contains("Percentages") && !text.contains("Time and Work"));
        // These are three separate views reading 1, / and 2.
        assertTrue(text, text.contains("1 | / | 2"));
        assertTrue(text, text.contains("Valid till 30 Jun 2027"));

        screen = app.click("PDF");
        assertSame(PdfListActivity.class, screen.getClass());
        assertTrue(app.text(), app.text().contains("Number System Notes"));

        app.click("Number System Notes");
        // This gives the PDF's download from the stub server time to finish before settle follows
        // the viewer.
        AppDriver.pump(2000);
        screen = app.settle();
        assertSame(PdfViewerActivity.class, screen.getClass());
        File file = ((PdfViewerActivity) screen).vw_new_pdf_viewer.g3;
        // The file must sit in the app-private NEW_E_LIBRARY directory and must not be empty.
        assertEquals(context.getDir("NEW_E_LIBRARY", Context.MODE_PRIVATE), file.getParentFile());
        assertTrue(file.length() > 0);
    }

    @Test
    public void aDownloadedLectureShowsUnderMyDownloadsAndPlaysFromItsFile() {
        MainDashboard dashboard = downloadNumberSystem();

        assertTrue(myDownloads(dashboard, "Downloaded videos").contains("Bank PO"));
        app.click("Bank PO");
        assertTrue(app.text(), app.text().contains("Quantitative Aptitude Video Course"));
        Activity screen = openRow(R.id.video_packages_recycler_view);
        assertSame(VideoCourse.class, screen.getClass());
        String text = app.text();
        // The list must show 3 after the slash, and exactly one row must read Downloaded.
        assertTrue(text, text.contains("| / | 3 |") && count(text, "| Downloaded") == 1);

        ((RecyclerView) screen.findViewById(R.id.video_lecture_recycler_view)).getChildAt(0).performClick();
        // The row is clicked without settling, so the player never opens. Only its intent is read,
        // and its data path must point into VIDEO_LECTURES.
        Intent play = shadowOf(screen).getNextStartedActivity();
        File file = new File(play.getData().getPath());
        assertEquals(context.getDir("VIDEO_LECTURES", Context.MODE_PRIVATE), file.getParentFile());
        assertTrue(file.length() > 0);
    }

    @Test
    public void anEbookPdfOpenedFromTheELibraryIsListedUnderMyDownloadsAndOpensWithoutTheServer() {
        MainDashboard dashboard = login();
        app.click("Banking Awareness Notes");
        AppDriver.pump(1000);
        assertSame(PdfViewerActivity.class, app.settle().getClass());
        // The whole text must match, with any byte count, because the viewer reports the file
        // instead of drawing its pages.
        assertTrue(app.text(), app.text().matches("60_0_601-notes.pdf \\(\\d+ bytes\\): PDF pages cannot be drawn here."));

        // With the server stopped, the second open can only succeed from the stored file.
        StubServer.stopServer();
        myDownloads(dashboard, "Downloaded e-books");
        app.click("Bank PO");
        assertTrue(app.text(), app.text().contains("Banking Awareness E-Book"));
        assertSame(PdfListActivity.class, openRow(R.id.ebook_packages_recycler_view).getClass());
        Activity screen = app.click("Banking Awareness Notes");
        assertSame(PdfViewerActivity.class, screen.getClass());
        assertTrue(((PdfViewerActivity) screen).vw_new_pdf_viewer.g3.isFile());
        assertTrue(app.text(), app.text().startsWith("60_0_601-notes.pdf ("));
    }

    @Test
    public void aDownloadedLectureWhoseValidityHasPassedIsRemovedAtStartUp() {
        MainDashboard dashboard = downloadNumberSystem();
        // Every stored lecture gets a past validity, so the next start-up at Splash removes it and
        // shows the expiry toast.
        db().execSQL("UPDATE video_course_details SET validity = ?", new Object[]{"2000-01-01 10:00:00"});

        app.start(Splash.class, null);
        assertEquals("Quantitative Aptitude Video Course has expired.", ShadowToast.getTextOfLatestToast());
        assertTrue(myDownloads(dashboard, "Downloaded videos").contains("No downloads yet"));
    }

    @Test
    public void downloadsNotFinishedAreNotOffered() throws Exception {
        // Status 0 marks a download that has not finished. Neither list may offer it, whether for
        // video or for e-book.
        video(COURSE, "Quantitative Aptitude Video Course", null, 501, 0, null);
        db().execSQL(EBOOK_INSERT, new Object[]{"Puzzles", "70_puzzles.pdf", 0});
        for (String feature : new String[]{"video", "ebook"}) {
            // start() clears the screens beneath, so each feature's list is checked on its own.
            app.start(MyDownloadActivity.class, new Intent(context, MyDownloadActivity.class).putExtra("feature_name", feature));
            String text = app.text();
            assertTrue(text, text.contains("No downloads yet") && !text.contains("Bank PO"));
        }
    }

    @Test
    public void cancelledDownloadsAreRemovedOrRestartedAsTheUserChooses() throws Exception {
        // Lecture 501 has status 1 and lecture 502 has none. Splash reports cancelled downloads;
        // "No" removes 502 and leaves only 501.
        video(COURSE, "Quantitative Aptitude Video Course", null, 501, 1, null);
        video(COURSE, "Quantitative Aptitude Video Course", null, 502, null, null);
        app.start(Splash.class, null);
        assertTrue(app.text(), app.text().contains("Some downloads were cancelled"));
        app.click("No");
        List<VideoCourseDetails> left = EduGorillaDatabase.getDBInstance(context).dao().getAllVideoCourses();
        assertEquals(1, left.size());
        assertEquals(501, left.get(0).video_id);

        video(COURSE, "Quantitative Aptitude Video Course", null, 503, null, null);
        app.start(Splash.class, null);
        // With "Yes", the new lecture 503 stays second in the list and its status is reset to 0.
        app.click("Yes");
        left = EduGorillaDatabase.getDBInstance(context).dao().getAllVideoCourses();
        assertEquals(2, left.size());
        assertEquals(Integer.valueOf(0), left.get(1).offline_download_status);
    }

    @Test
    public void validityIsShownAsADateOrADayCount() throws Exception {
        // Each case holds the value put at index 7 (parsed as a boolean), the value at index 8
        // (parsed as an int) and the text expected. For example, false and 30 must show "30 days"
        // and no "Valid till" date.
        String[][] cases = {{"false", "1", "1 day"}, {"false", "30", "30 days"}};
        for (String[] c : cases) {
            JSONObject data = new JSONObject(videoData());
            JSONArray details = data.getJSONArray("video_course_details");
            details.put(7, Boolean.parseBoolean(c[0])).put(8, Integer.parseInt(c[1]));
            app.start(VideoCourse.class, new Intent(context, VideoCourse.class).putExtra("video_data", data.toString()));
            assertTrue(app.text(), app.text().contains(c[2]));
            assertFalse(app.text(), app.text().contains("Valid till"));
        }
        JSONObject data = new JSONObject(videoData());
        // When index 8 is null, the validity row still exists in the layout but is not shown.
        data.getJSONArray("video_course_details").put(8, JSONObject.NULL);
        app.start(VideoCourse.class, new Intent(context, VideoCourse.class).putExtra("video_data", data.toString()));
        assertNotNull(app.current.findViewById(R.id.ll_video_validity));
        assertFalse(app.current.findViewById(R.id.ll_video_validity).isShown());
    }
}
