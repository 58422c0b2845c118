/*
 * Shows the video courses already downloaded under one parent category, read from the local
 * database by the id passed as an intent extra. Nothing is loaded in onCreate, which only binds
 * views and wires the close button and the swipe-to-refresh listener. populateVideoPackageData
 * runs in onResume, which follows onCreate, so the first load and each return to the screen
 * re-query the database. It also runs through refreshPackages. Each load rebuilds both the course
 * list adapter and the image slider from the same query result.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Adapter.ImageSliderAdapter;
import com.app.EdugorillaTest1.Adapter.MultipleVideoCoursesAdapter;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.MultipleVideoCoursesModal;
import com.app.EdugorillaTest1.R;
import com.google.android.material.card.MaterialCardView;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import preferences.AppPreferences;

public class MultipleDownloadedVideoCourse extends EduGorillaBaseAppCompatActivity {

    public ImageView close;
    public ImageView iv_close_video_package;
    public int l2_id;
    public String l2_name;
    public CardView toolbar;
    public SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Replaced on every load by a fresh database result, which then backs both the list adapter
     * and the slider adapter.
     */
    public List<MultipleVideoCoursesModal> video_packages_list = new ArrayList<>();
    public MultipleVideoCoursesAdapter multiple_video_courses_adapter;
    public RecyclerView video_packages_recycler_view;
    public MaterialCardView video_packages_image_card;
    public ImageSliderAdapter slider_adapter;
    public SliderView slider_view;
    public TextView page_title;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_multiple_video_course);

        // Without the extra the id is 0, and every load then queries id 0.
        l2_id = getIntent().getIntExtra("L2_ID", 0);
        l2_name = getIntent().getStringExtra("L2_NAME");

        iv_close_video_package = findViewById(R.id.close_video_lectures);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        slider_view = findViewById(R.id.slider);
        page_title = findViewById(R.id.title_page);
        close = findViewById(R.id.iv_close);
        toolbar = findViewById(R.id.head2);
        toolbar.setVisibility(View.VISIBLE);
        video_packages_image_card = findViewById(R.id.video_packages_image_card);
        video_packages_recycler_view = findViewById(R.id.video_packages_recycler_view);

        // The listener receives this activity, and the static refreshPackages below gives outside
        // code a way to reload the list.
        swipe_refresh_layout.setOnRefreshListener(new LanguageItemListener(this));

        // The card is made visible before any data loads, so it can appear empty until onResume
        // fills it.
        video_packages_image_card.setVisibility(View.VISIBLE);
        page_title.setText(l2_name);

        close.setOnClickListener(new MenuClickRouter(this, 9));
        setAppDynamicColor();
    }

    private void handleCloseClick(View view){
        onBackPressed();
    }

    public static void handleCloseClick(MultipleDownloadedVideoCourse activity,View view){
        activity.handleCloseClick(view);
    }

    private void setAppDynamicColor(){
        if (AppPreferences.contains("heading_text_color"))
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);

        CommonMethods.setImageDynamicColor(close,getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

    /**
     * A pull to refresh reloads with the id stored in l2_id.
     */
    private void refreshPackages(){
        populateVideoPackageData(l2_id);
    }

    private void populateVideoPackageData(int l2_id){
        // Stops the refresh spinner before the synchronous query, so the spinner ends even when
        // the result is empty.
        swipe_refresh_layout.setRefreshing(false);
        video_packages_list.clear();
        // Reads only courses whose status is C.KEY_VIDEO_DOWNLOAD_FINISHED for this id, on the
        // calling thread.
        video_packages_list = EduGorillaDatabase.getDBInstance(MultipleDownloadedVideoCourse.this).dao().getCourseInfo(l2_id, C.KEY_VIDEO_DOWNLOAD_FINISHED);
        // The adapter needs an ArrayList, so the query result is cast to one.
        multiple_video_courses_adapter = new MultipleVideoCoursesAdapter(MultipleDownloadedVideoCourse.this, (ArrayList<MultipleVideoCoursesModal>) video_packages_list, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        video_packages_recycler_view.setHasFixedSize(true);
        video_packages_recycler_view.setLayoutManager(layoutManager);
        video_packages_recycler_view.setAdapter(multiple_video_courses_adapter);

        // Passes null for the e-book list and the video list second; MultipleDownloadedEbookCourse
        // uses the other order.
        slider_adapter = new ImageSliderAdapter(this, null, video_packages_list, false, null);

        slider_view.setVisibility(View.VISIBLE);
        slider_view.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        slider_view.setSliderAdapter(slider_adapter);
        // Slides move to the right every 5 seconds once auto cycle is on.
        slider_view.setScrollTimeInSec(5);
        slider_view.setIndicatorAnimation(IndicatorAnimationType.WORM);
        slider_view.setAutoCycle(true);
        slider_view.c();

        slider_adapter.notifyDataSetChanged();

    }

    public static void refreshPackages(MultipleDownloadedVideoCourse activity){
        activity.refreshPackages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the screen returns to the foreground, which also
        // picks up downloads finished while it was away.
        populateVideoPackageData(l2_id);
    }
}
