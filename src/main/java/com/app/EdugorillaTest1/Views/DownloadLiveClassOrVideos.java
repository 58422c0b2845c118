package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;

import preferences.AppPreferences;

/**
 * The downloads menu: downloaded videos or downloaded ebooks, each opening My Downloads for that
 * feature. The dashboard closes when it opens this screen, so back returns to a new dashboard.
 */
public class DownloadLiveClassOrVideos extends EduGorillaBaseAppCompatActivity {

    public TextView page_title;
    public ImageView close;
    public Button btn_downloaded_videos;
    public Button btn_downloaded_ebooks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_live_class_or_videos);
        page_title = findViewById(R.id.title_page);
        close = findViewById(R.id.iv_close);
        btn_downloaded_videos = findViewById(R.id.btn_downloaded_videos);
        btn_downloaded_ebooks = findViewById(R.id.btn_downloaded_ebooks);
        page_title.setText(getString(R.string.my_downloads));
        close.setOnClickListener(new ClickRouter(this, 2));
        btn_downloaded_videos.setOnClickListener(new ResultClickRouter(this, 2));
        btn_downloaded_ebooks.setOnClickListener(new ResultClickRouter(this, 2));
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
        }
        CommonMethods.setImageDynamicColor(close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

    /**
     * The close icon goes back.
     */
    public static void onViewClick(DownloadLiveClassOrVideos activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Opens My Downloads for the feature of the button: videos or ebooks.
     */
    public static void onButtonClick(DownloadLiveClassOrVideos activity, View view) {
        String feature = view.getId() == R.id.btn_downloaded_ebooks ? "ebook" : "video";
        activity.startActivity(new Intent(activity, MyDownloadActivity.class).putExtra("feature_name", feature));
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainDashboard.class));
        finish();
    }
}
