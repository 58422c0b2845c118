/*
 * Shows the e-book courses already downloaded under one parent category, read from the local
 * database instead of the network. The category id and name arrive as intent extras, and the id
 * selects rows whose status is C.KEY_VIDEO_DOWNLOAD_FINISHED. Each stored row is turned into an
 * EbookCourseModal. The same list then feeds both an auto-cycling image slider and a vertical
 * course list. The close button is handled through DialogAndViewClickRouter, and handleCloseClick
 * goes back.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Adapter.EbookCourseAdapter;
import com.app.EdugorillaTest1.Adapter.ImageSliderAdapter;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.DownloadEbookCourseModal;
import com.app.EdugorillaTest1.Modals.TestModals.EbookCourseModal;
import com.app.EdugorillaTest1.R;
import com.google.android.material.card.MaterialCardView;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import preferences.AppPreferences;

public class MultipleDownloadedEbookCourse extends AppCompatActivity {

    public ImageView close;
    public int l2_id;
    public String l2_name;

    /**
     * Replaced in onCreate by the database query result; its contents are then copied into
     * ebook_courses_list.
     */
    public List<DownloadEbookCourseModal> downloaded_ebook_courses_list = new ArrayList<>();
    public EbookCourseAdapter ebook_course_adapter;
    public RecyclerView ebook_courses_recycler_view;
    public MaterialCardView ebook_courses_image_card;
    public CardView toolbar;
    /**
     * The one list shared by the slider adapter and the course adapter, so both show the same
     * courses in the same order.
     */
    public ArrayList<EbookCourseModal> ebook_courses_list = new ArrayList<>();
    public ImageSliderAdapter slider_adapter;
    public SliderView ebook_slider_view;
    public SwipeRefreshLayout swipe_refresh_layout;
    public LinearLayout progress_layout;
    public TextView page_title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_multiple_ebook);
        page_title = findViewById(R.id.title_page);
        close = findViewById(R.id.iv_close);
        toolbar = findViewById(R.id.head2);
        toolbar.setVisibility(View.VISIBLE);
        close.setOnClickListener(new DialogAndViewClickRouter(this,9));

        // Without the extra the id is 0, and the query then runs for id 0.
        l2_id = getIntent().getIntExtra("L2_ID", 0);
        l2_name = getIntent().getStringExtra("L2_NAME");
        page_title.setText(l2_name);
        progress_layout = findViewById(R.id.ll_progress_layout);
        ebook_courses_image_card = findViewById(R.id.ebook_packages_image_card);
        ebook_slider_view = findViewById(R.id.slider_ebook);
        ebook_courses_recycler_view = findViewById(R.id.ebook_packages_recycler_view);
        ebook_courses_image_card = findViewById(R.id.ebook_packages_image_card);

        // A synchronous database read inside onCreate, so the list is complete before any adapter
        // is built.
        downloaded_ebook_courses_list = EduGorillaDatabase.getDBInstance(this).dao().getEbookCourseInfo(l2_id, C.KEY_VIDEO_DOWNLOAD_FINISHED);

        for (int i = 0; i < downloaded_ebook_courses_list.size(); i++) {
            DownloadEbookCourseModal downloaded_course = downloaded_ebook_courses_list.get(i);
            // Only the id, name and image URL are carried over; the fourth constructor argument is
            // always 0 for downloaded courses.
            ebook_courses_list.add(new EbookCourseModal(downloaded_course.getEbookCourseId(), downloaded_course.getEbookCourseName(),
                    downloaded_course.getEbookCourseImageUrl(), 0));
        }

        // Must run after the loop above, because the slider adapter takes ebook_courses_list as it
        // stands at this point.
        getEbookPackageData();
        ebook_courses_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The third argument is false here; the same adapter class is built with it elsewhere.
        ebook_course_adapter = new EbookCourseAdapter(this, ebook_courses_list, false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ebook_courses_recycler_view.setHasFixedSize(true);
        ebook_courses_recycler_view.setLayoutManager(layoutManager);
        ebook_courses_recycler_view.setAdapter(ebook_course_adapter);
        setAppDynamicColor();

    }

    private void handleCloseClick(View view){
        onBackPressed();

    }

    /**
     * Forwards to the private handler so code outside the class can trigger the same back
     * navigation.
     */
    public static void handleCloseClick(MultipleDownloadedEbookCourse activity,View view){
        activity.handleCloseClick(view);
    }

    private void setAppDynamicColor(){
        CommonMethods.setImageDynamicColor(close,getDrawable(R.drawable.ic_arrow_back_black_24dp));
        if (AppPreferences.contains("heading_text_color"))
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
    }

    public void getEbookPackageData() {

        // The null checks let this method run even if the layout has no progress view.
        if(progress_layout != null) {
            progress_layout.setVisibility(View.VISIBLE);
        }

        ebook_courses_image_card.setVisibility(View.GONE);

        if(progress_layout != null) {
            progress_layout.setVisibility(View.GONE);
        }

        ebook_courses_image_card.setVisibility(View.VISIBLE);

        // Passes the e-book list and null for the video list; MultipleDownloadedVideoCourse passes
        // them the other way round.
        slider_adapter = new ImageSliderAdapter(this, ebook_courses_list, null, false, null);

        ebook_slider_view.setVisibility(View.VISIBLE);
        ebook_slider_view.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        ebook_slider_view.setSliderAdapter(slider_adapter);
        ebook_slider_view.setIndicatorAnimation(IndicatorAnimationType.WORM);
        // Slides move to the right every 5 seconds once auto cycle is on.
        ebook_slider_view.setScrollTimeInSec(5);
        ebook_slider_view.setAutoCycle(true);
        ebook_slider_view.c();

        slider_adapter.notifyDataSetChanged();
    }
}
