/*
 * Lists the courses whose downloads have finished for one feature, "video" or "ebook", taken from
 * the "feature_name" intent extra. onCreate binds the views, reads the feature and applies the
 * stored colors. onResume then queries the local database each time the screen comes back to the
 * foreground, so downloads that finished while the user was away appear on return. An empty result
 * shows the empty-state layout in place of the list, and both back and the close icon go to
 * DownloadLiveClassOrVideos.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Adapter.L2ExamCourseAdapter;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.L2ExamInfo;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;
import java.util.List;

import preferences.AppPreferences;

public class MyDownloadActivity extends EduGorillaBaseAppCompatActivity {

    public RecyclerView rv_l2_exam;
    public TextView page_title;
    public ImageView close;
    public ConstraintLayout no_videos_in_downloads;
    public L2ExamCourseAdapter l2_exam_adapter;
    public TextView no_download_video;
    public TextView download_video_watch_later;
    /**
     * Replaced by the database result on each refresh rather than filled in place, so it always
     * holds the last query's rows.
     */
    public List<L2ExamInfo> l2_exam_list = new ArrayList<>();
    /**
     * Feature key from the launching intent; getL2List shows rows only when it is "video" or
     * "ebook".
     */
    public String feature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_activity);
        rv_l2_exam = findViewById(R.id.rv_l2_exam);
        page_title = findViewById(R.id.title_page);
        close = findViewById(R.id.iv_close);
        no_videos_in_downloads = findViewById(R.id.no_videos_in_downloads);
        page_title.setText(getString(R.string.my_downloads));
        close.setOnClickListener(this::onCloseClicked);
        no_download_video = findViewById(R.id.tv_no_downloaded_videos);
        download_video_watch_later = findViewById(R.id.tv_download_video_to_watch_later);
        // Read once here and reused by every later refresh in onResume.
        feature = getIntent().getStringExtra("feature_name");
        setAppDynamicColor();
    }

    /**
     * Queries the finished downloads for the current feature, then switches between the list and
     * the empty state; it runs on every resume.
     */
    private void getL2List() {
        l2_exam_list.clear();
        EduGorillaDatabase db = EduGorillaDatabase.getDBInstance(this);

        switch (feature) {
            case "video":
               l2_exam_list = db.dao().getDataForExams(C.KEY_VIDEO_DOWNLOAD_FINISHED);
               break;
            case "ebook":
               l2_exam_list = db.dao().getCoursesNameForPdf(C.KEY_VIDEO_DOWNLOAD_FINISHED);
               break;
            // Any other feature value returns early, so neither view's visibility is changed and
            // both stay as the layout set them.
            default:
               return;
        }

        if (l2_exam_list.size() == 0) {
            rv_l2_exam.setVisibility(View.GONE);
            no_videos_in_downloads.setVisibility(View.VISIBLE);

        } else {
            rv_l2_exam.setVisibility(View.VISIBLE);
            no_videos_in_downloads.setVisibility(View.GONE);
            // A new adapter and layout manager are built on every refresh, so the list shows the
            // fresh query instead of updating an older adapter.
            l2_exam_adapter = new L2ExamCourseAdapter(l2_exam_list, MyDownloadActivity.this, feature);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MyDownloadActivity.this);
            rv_l2_exam.setLayoutManager(layoutManager);
            rv_l2_exam.setAdapter(l2_exam_adapter);

        }
    }


    void onCloseClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the downloads chooser and finishes this screen, instead of popping the
        // back stack.
        startActivity(new Intent(this, DownloadLiveClassOrVideos.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate makes the list reflect downloads that completed
        // while another screen was in front.
        getL2List();
    }

    // Apply the dynamic colors stored in preferences
    private void setAppDynamicColor() {
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
            DynamicColorHelper.applyTextColor("heading_text_color", no_download_video);
        }
        if (AppPreferences.contains("description_text_color")) {
            DynamicColorHelper.applyTextColor("description_text_color", download_video_watch_later);
        }
        // The back arrow is tinted whether or not any color preference is set.
        CommonMethods.setImageDynamicColor(close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

}
