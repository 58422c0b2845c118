package com.app.EdugorillaTest1.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import java.io.FileOutputStream;
import java.util.List;

import preferences.AppPreferences;

/** Video and e-book courses, downloads, offline PDFs and the expiry of downloaded courses. */
@RunWith(RobolectricTestRunner.class)
public class CoursesDownloadsTest {

    private static final int COURSE = 50;
    private static final String VIDEO_INSERT = "INSERT INTO video_course_details (l2_id, l2_name, video_package_id,"
            + " video_package_name, video_data, validity, video_id, offline_download_status, video_uri)"
            + " VALUES (100, 'Bank PO', ?, ?, ?, ?, ?, ?, ?)";
    private static final String EBOOK_INSERT = "INSERT INTO ebook_course_details (l2_id, l2_name, ebook_course_id,"
            + " ebook_course_name, pdf_name, pdf_uri, offline_download_status) VALUES (100, 'Bank PO', 70,"
            + " 'Reasoning E-book', ?, ?, ?)";

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The course as the server sends it (the "video_data" the screens pass on). */
    private static String videoData() throws Exception {
        String body = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getVideoCourse(COURSE)
                .execute().body();
        return ApiClient.getResponseModal(body).getResult().getData();
    }

    private SupportSQLiteDatabase db() {
        return EduGorillaDatabase.getDBInstance(context).getOpenHelper().getWritableDatabase();
    }

    private void video(int course, String name, String validity, int lecture, Integer status, String uri) throws Exception {
        db().execSQL(VIDEO_INSERT, new Object[]{course, name, videoData(), validity, lecture, status, uri});
    }

    /** Taps the first row of a list (the course names also show in the slider above it). */
    private Activity openRow(int listId) {
        RecyclerView list = app.current.findViewById(listId);
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return app.settle();
    }

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void videoCourseFoldersLeadToLecturesWithProgressValidityAndPdfs() throws Exception {
        AppPreferences.getPreferences().edit()
                .putFloat(CommonMethods.generateVideoLectureKeyForSharedPreferences(COURSE, 501), 0).commit();
        // the dashboard's video tab
        FragmentActivity dashboard = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dashboard.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoCourseFragment.newInstance(COURSE)).commitNow();
        app.current = dashboard;
        app.settle();
        assertSame(VideoSubsection.class, app.click("Quantitative Aptitude Video Course").getClass());
        String text = app.text();
        assertTrue(text, text.contains("Arithmetic") && text.contains("Work and Time"));

        Activity screen = app.click("Arithmetic");
        assertSame(VideoCourse.class, screen.getClass());
        text = app.text();
        assertTrue(text, text.contains("Number System") && text.contains("Percentages") && !text.contains("Time and Work"));
        assertTrue(text, text.contains("1 | / | 2"));
        assertTrue(text, text.contains("Valid till 30 Jun 2027"));

        screen = app.click("PDF");
        assertSame(PdfListActivity.class, screen.getClass());
        assertTrue(app.text(), app.text().contains("Number System Notes"));

        app.click("Number System Notes");
        AppDriver.pump(2000);
        screen = app.settle();
        assertSame(PdfViewerActivity.class, screen.getClass());
        File file = ((PdfViewerActivity) screen).vw_new_pdf_viewer.g3;
        assertEquals(context.getDir("NEW_E_LIBRARY", Context.MODE_PRIVATE), file.getParentFile());
        assertTrue(file.length() > 0);
    }

    @Test
    public void aDownloadedVideoCourseShowsUnderItsExamAndListsItsLectures() throws Exception {
        video(COURSE, "Quantitative Aptitude Video Course", null, 501, 1, "file:///data/501.mp4");
        video(COURSE, "Quantitative Aptitude Video Course", null, 502, 0, null);
        app.start(DownloadLiveClassOrVideos.class, null);

        app.click("Downloaded videos");
        assertTrue(app.text(), app.text().contains("Bank PO"));
        app.click("Bank PO");
        assertSame(MultipleDownloadedVideoCourse.class, app.current.getClass());
        Activity screen = openRow(R.id.video_packages_recycler_view);

        assertSame(VideoCourse.class, screen.getClass());
        String text = app.text();
        assertTrue(text, text.contains("Number System") && text.contains("Percentages"));
        assertEquals(text, 1, count(text, "| Downloaded"));
    }

    @Test
    public void aDownloadedEbookListsItsFinishedPdfsAndTheViewerOpensOneFromAppStorage() throws Exception {
        File stored = new File(context.getDir("NEW_E_LIBRARY", Context.MODE_PRIVATE), "70_reasoning_notes.pdf");
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("ISO-8859-1"));
        }
        db().execSQL(EBOOK_INSERT, new Object[]{"Reasoning Notes", "70_reasoning_notes.pdf", 1});
        db().execSQL(EBOOK_INSERT, new Object[]{"Puzzles", "70_puzzles.pdf", 0});
        app.start(DownloadLiveClassOrVideos.class, null);

        app.click("Downloaded e-books");
        app.click("Bank PO");
        assertSame(MultipleDownloadedEbookCourse.class, app.current.getClass());
        Activity screen = openRow(R.id.ebook_packages_recycler_view);
        assertSame(PdfListActivity.class, screen.getClass());
        String text = app.text();
        assertTrue(text, text.contains("Reasoning Notes") && !text.contains("Puzzles"));

        screen = app.click("Reasoning Notes");
        assertSame(PdfViewerActivity.class, screen.getClass());
        assertEquals(stored, ((PdfViewerActivity) screen).vw_new_pdf_viewer.g3);
    }

    @Test
    public void anExpiredDownloadedCourseIsNoLongerOffered() throws Exception {
        video(7, "Old course", "2000-01-01 10:00:00", 70, 1, null);
        video(8, "Live course", "2999-01-01 10:00:00", 80, 1, null);
        video(9, "Lifetime course", null, 90, 1, null);
        app.start(Splash.class, null);
        assertEquals("Old course has expired.", ShadowToast.getTextOfLatestToast());

        app.start(MyDownloadActivity.class, new Intent(context, MyDownloadActivity.class).putExtra("feature_name", "video"));
        app.click("Bank PO");
        String text = app.text();
        assertTrue(text, text.contains("Live course") && text.contains("Lifetime course") && !text.contains("Old course"));
    }

    @Test
    public void downloadsNotFinishedAreNotOffered() throws Exception {
        video(COURSE, "Quantitative Aptitude Video Course", null, 501, 0, null);
        db().execSQL(EBOOK_INSERT, new Object[]{"Puzzles", "70_puzzles.pdf", 0});
        for (String feature : new String[]{"video", "ebook"}) {
            app.start(MyDownloadActivity.class, new Intent(context, MyDownloadActivity.class).putExtra("feature_name", feature));
            String text = app.text();
            assertTrue(text, text.contains("No downloads yet") && !text.contains("Bank PO"));
        }
    }

    @Test
    public void cancelledDownloadsAreRemovedOrRestartedAsTheUserChooses() throws Exception {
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
        app.click("Yes");
        left = EduGorillaDatabase.getDBInstance(context).dao().getAllVideoCourses();
        assertEquals(2, left.size());
        assertEquals(Integer.valueOf(0), left.get(1).offline_download_status);
    }

    @Test
    public void validityIsShownAsADateOrADayCount() throws Exception {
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
        data.getJSONArray("video_course_details").put(8, JSONObject.NULL);
        app.start(VideoCourse.class, new Intent(context, VideoCourse.class).putExtra("video_data", data.toString()));
        assertNotNull(app.current.findViewById(R.id.ll_video_validity));
        assertFalse(app.current.findViewById(R.id.ll_video_validity).isShown());
    }
}
