/*
 * Shows the lecture list of one video course built from a JSON string in the launching intent.
 * onCreate finds the views, builds the adapter over videos_list and applies the optional heading
 * colour. Each onResume calls getVideoLecturesData, which clears and refills videos_list from that
 * JSON, joins each lecture with its offline download row from the local database and its stored
 * watch progress, and fills the title, validity and completed-count views. A static flag tracks
 * whether the activity is between onResume and onStop.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Adapter.VideoCourseAdapter;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.TestModals.PdfViewModals;
import com.app.EdugorillaTest1.Modals.VideoAndOfflineStatusTuple;
import com.app.EdugorillaTest1.Modals.VideoCourseModal;
import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;

import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourse extends EduGorillaBaseAppCompatActivity {

    public RecyclerView video_lecture_recycler_view;

    public VideoCourseAdapter video_course_adapter;

    public TextView tv_recorded_classes;

    /**
     * activity_active is static, so it is shared by every instance of this activity. It is true
     * after onResume and false after onStop.
     */
    public static Boolean activity_active = false;

    public TextView tv_module_completed;

    public TextView total_classes;

    public TextView module_completed;

    public TextView slash;

    public TextView tv_validity_heading;

    public LinearLayout video_validity_layout;

    public TextView tv_video_validity_in_days;

    /**
     * The progress dialog is handed to the adapter and dismissed in onStop.
     */
    public ProgressDialog progress_dialog;

    public LinearLayout progress_layout;

    public ImageView close_video_lectures;

    public SwipeRefreshLayout swipe_refresh_layout;

    public Toolbar toolbar_video_course;

    // VideoCourseModal list will contains details corresponding to a particular video lecture
    public ArrayList<VideoCourseModal> videos_list = new ArrayList<>();

    // String data holds the video data passed via Intent
    public String data = "";

    // Id of a video course
    public int video_course_id;

    /**
     * pdf_info is overwritten for each lecture that has PDFs, so after a load it holds the array
     * of the last such lecture.
     */
    public JSONArray pdf_info = new JSONArray();

    /**
     * A value of 0 means no sub section was chosen, and the whole course is listed under its name.
     */
    public Integer video_sub_section_key = null;

    public String video_sub_section_title;

    public CardView custom_image_card;

    /**
     * This static entry point lets a separate listener object send a click here. It ends in
     * onBackPressed, so the deep-link rule below applies.
     */
    public static void onBackClicked(VideoCourse activity, View view) {

        activity.handleBackClick(view);

    }

    private void handleBackClick(View view){

        onBackPressed();

    }

    // setting all the colors to the views ib runtime ...
    private void setAppDynamicColor(){

        // The heading colour is applied only when that preference is stored; otherwise the text
        // keeps the colour from the layout.
        if (AppPreferences.contains("heading_text_color")){

            DynamicColorHelper.applyTextColor("heading_text_color", tv_recorded_classes);
            DynamicColorHelper.applyTextColor("heading_text_color", module_completed);
            DynamicColorHelper.applyTextColor("heading_text_color", slash);
            DynamicColorHelper.applyTextColor("heading_text_color", total_classes);
            DynamicColorHelper.applyTextColor("heading_text_color", tv_module_completed);
            DynamicColorHelper.applyTextColor("heading_text_color", tv_validity_heading);
            DynamicColorHelper.applyTextColor("heading_text_color", tv_video_validity_in_days);
        }

        // The back arrow is tinted whether or not the heading colour is stored.
        CommonMethods.setImageDynamicColor(close_video_lectures, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

    // This function is used to set the back pressed condition for this activity.
    @Override
    public void onBackPressed() {
        // The flag holds only for the first back press after it is set, because the next line
        // removes it. Later presses use the default behaviour.
        if(AppPreferences.getBoolean("is_opening_video_course_from_link", false)){
            AppPreferences.remove("is_opening_video_course_from_link");
            Intent intent = new Intent(this, MainDashboard.class);
            // NEW_TASK together with CLEAR_TASK drops the current task, so the dashboard this
            // intent names becomes its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The intent is handed to getCoiData instead of being started here.
            CommonMethods.getCoiData(VideoCourse.this, intent);
        } else {
            super.onBackPressed();
        }
    }

    // This function is used to set all Id's corresponding to views.
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.activity_video_courses);

        video_lecture_recycler_view = findViewById(R.id.video_lecture_recycler_view);

        close_video_lectures        = findViewById(R.id.close_video_lectures);

        swipe_refresh_layout        = findViewById(R.id.swipe_refresh_layout);

        video_validity_layout = findViewById(R.id.ll_video_validity);
        tv_video_validity_in_days = findViewById(R.id.tv_video_validity_in_days);

        // The dialog is created before the adapter because the adapter's constructor receives it.
        progress_dialog = new ProgressDialog(VideoCourse.this);
        progress_dialog.setMessage(getString(R.string.loading_please_wait));

        progress_layout = findViewById(R.id.ll_progress_layout);
        toolbar_video_course  = findViewById(R.id.toolbar_video_course);
        custom_image_card=findViewById(R.id.custom_image_card);
        toolbar_video_course.setVisibility(View.VISIBLE);

        // initializing video course id
        video_course_id = getIntent().getIntExtra("video_course_id", 0);

        // Setting the layout manager to recycler view.
        video_lecture_recycler_view.setLayoutManager(new LinearLayoutManager(this));

        // A missing extra yields 0, which selects the whole course.
        video_sub_section_key = getIntent().getIntExtra("video_sub_section_key", 0);
        video_sub_section_title = getIntent().getStringExtra("video_sub_section_title");
        // data is null when the extra is absent. getVideoLecturesData then fills nothing.
        data = getIntent().getStringExtra("video_data");

        close_video_lectures.setOnClickListener(new PackageCloseClickListener(VideoCourse.this, 10));

        /*
          Initializing the adapter which holds video lecture list data.
          VideoCourseModal is the parameter object which denotes the data corresponding to single video lecture.
         */
        video_course_adapter = new VideoCourseAdapter(videos_list, VideoCourse.this, progress_dialog,true, true, video_lecture_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(VideoCourse.this);

        // Setting the layout manager to the recycler view which holds video lecture list.
        video_lecture_recycler_view.setLayoutManager(layoutManager);

        // Setting the adapter
        video_lecture_recycler_view.setAdapter(video_course_adapter);

        // These lookups must run before setAppDynamicColor, which colours these views.
        tv_recorded_classes = findViewById(R.id.video_course_name);
        module_completed    = findViewById(R.id.completed_classes);
        slash               = findViewById(R.id.textView22);
        total_classes       = findViewById(R.id.total_classes);
        tv_module_completed = findViewById(R.id.textView23);
        tv_validity_heading = findViewById(R.id.tv_validity_heading);

        setAppDynamicColor();
    }


    // onResume function is used to call the function responsible for filling the information to views.
    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the list from the same JSON and reads watch progress and download
        // rows again. Values that changed while another screen was open therefore appear on
        // return.
        getVideoLecturesData();
        activity_active = true;
    }

    // Dismisses the progress dialog and marks the activity as inactive.
    @Override
    public void onStop() {
        super.onStop();
        progress_dialog.dismiss();
        activity_active = false;
    }

    /*
     * This funcion is used to filter the video lectures list based on video course section and topic, then
     * relevant data is binded with custom views.
     */
    private void getVideoLecturesData() {
        // A null string skips the whole load and leaves the views as onCreate set them.
        if (data != null){
            try {
                // Clearing first stops repeated resumes from adding the lectures again.
                videos_list.clear();

                JSONObject object = new JSONObject(data);

                // Positions of details_list used below: 0 is the course id, 1 the course name, 3
                // the thumbnail path, 6 the lecture rows, 7 the flag that selects a date or a day
                // count, and 8 the validity value.
                JSONArray details_list =  object.getJSONArray("video_course_details");

                // The validity row is shown only when position 8 is not null.
                if(!details_list.isNull(8)) {
                    video_validity_layout.setVisibility(View.VISIBLE);
                    // If position 7 is true, position 8 is read as a date and appended to the
                    // "valid till" text. Otherwise it is a day count: 1 gives "1" plus the
                    // single-day string, and 30 gives "30" plus the plural days string.
                    if(details_list.getBoolean(7)) {
                        tv_validity_heading.setText(getString(R.string.valid_till) + " " + CommonMethods.convertDateIntoOtherFormat(details_list.getString(8)));
                    }
                    else if(details_list.getInt(8) == 1){
                        tv_video_validity_in_days.setText(details_list.get(8).toString() + " " + getResources().getString(R.string.single_day));
                    }
                    else {
                        tv_video_validity_in_days.setText(details_list.get(8).toString() + " " + getResources().getString(R.string.days));
                    }
                }

                // Each lecture row is an array: 0 is the video id, 1 and 3 are strings, 2 is a
                // number read as a float, 4 is a boolean, 5 is a PDF array or null, and 6 is the
                // sub section key.
                JSONArray subsections_list = details_list.getJSONArray(6);

                // The database rows for this course supply the offline status of each video.
                List<VideoAndOfflineStatusTuple> tuple_list = EduGorillaDatabase.getDBInstance(getApplicationContext()).dao()
                        .getVideoAndOfflineStatusFromVideoDetails(details_list.getInt(0));

                Map<Integer, VideoAndOfflineStatusTuple> map = new HashMap<>();

                // The rows are keyed by video_id. If two rows share an id, the later row replaces
                // the earlier one in the map.
                for(VideoAndOfflineStatusTuple tuple : tuple_list){
                    map.put(tuple.video_id, tuple);
                }
                JSONArray temp_new_topic_list = new JSONArray();

                // A sub section is selected: keep only the lectures of that sub section

                if(video_sub_section_key != 0) {
                    tv_recorded_classes.setText(CommonMethods.trimStringForTextView(video_sub_section_title, 35));
                    for (int i = 0; i < subsections_list.length(); i++) {
                        // A row is kept only when its position 6 equals the chosen key. With key 4
                        // and rows whose keys are 4, 2 and 4, two rows remain.
                        if (subsections_list.getJSONArray(i).getInt(6) == video_sub_section_key) {
                            temp_new_topic_list.put(subsections_list.getJSONArray(i));
                        }
                    }
                    subsections_list = temp_new_topic_list;
                } else { // No sub section selected: show all lectures under the course name

                    // With no sub section, the course name at position 1 becomes the title.
                    tv_recorded_classes.setText(CommonMethods.trimStringForTextView(details_list.getString(1),35));
                }

                /*
                    getting views corresponding to class names, total clasess, modules completed
                    and setting their visibilities.
                 */
                TextView total_classs=findViewById(R.id.total_classes);
                ImageView custom_image=findViewById(R.id.iv_custom);
                TextView completed_classes=findViewById(R.id.completed_classes);
                LinearLayout modules_completed_layout=findViewById(R.id.modules_completed_layout);
                CardView custom_image_card=findViewById(R.id.custom_image_card);
                // The total counts the rows after filtering, not the whole course.
                total_classs.setText(String.valueOf(subsections_list.length()));
                // The thumbnail path is the base URL joined with position 3. The same full path is
                // also stored in every lecture modal.
                String thumbnail_path= CommonMethods.getBaseUrl() + details_list.getString(3);
                Glide.with(getApplicationContext()).load(thumbnail_path).into(custom_image);

                // With no lectures, none of the loop, the adapter notification or the visibility
                // and count updates runs.
                if (subsections_list.length() == 0) {
                }else{
                    int completed_count = 0;
                    for (int i = 0; i < subsections_list.length(); i++) {

                        ArrayList<PdfViewModals> pdf_data = new ArrayList<>();
                        Boolean is_pdf_present = false;

                        JSONArray subsection_info = subsections_list.getJSONArray(i);
                        int video_id = subsection_info.getInt(0);
                        int course_id = details_list.getInt(0);

                        // Getting the key for getting video duration of a particular video from sharedpreferences.
                        String video_watch_duration_key = CommonMethods.generateVideoLectureKeyForSharedPreferences(course_id, video_id);

                        /*
                         -1 is returned when nothing is stored in shared preferences for video_watch_duration_key,
                         which means the video has not been started.
                         */
                        float watch_duration = AppPreferences.getPreferences().getFloat(video_watch_duration_key,-1);

                        /*
                        checking for conditions if watch_duration == 0 that means user has finished watching any of the video.
                        */
                        if(watch_duration != -1){
                            // Only a stored value of exactly 0 counts as finished. A positive
                            // value means the video is partly watched and is not counted.
                            if(watch_duration == 0){
                                completed_count = completed_count + 1;
                            }
                        }

                        // A null at position 5 means the lecture has no PDFs, and pdf_data stays
                        // empty.
                        if (subsection_info.isNull(5)){
                            is_pdf_present = false;
                        }else{
                            pdf_info=subsection_info.getJSONArray(5);
                            is_pdf_present= true;

                            for (int j = 0; j < pdf_info.length(); j++) {
                                JSONArray pdf_temp = pdf_info.getJSONArray(j);
                                // Position 1 of each PDF entry is passed before position 0,
                                // followed by the video id, the course id, the course name and the
                                // thumbnail path.
                                PdfViewModals modal = new PdfViewModals(pdf_temp.getString(1), pdf_temp.getString(0),
                                        video_id, course_id, details_list.getString(1), details_list.getString(3));
                                pdf_data.add(modal);
                            }
                        }

                        Long file_size = null;
                        String video_uri = null;
                        // Without a database row, the lecture is marked as not downloaded and has
                        // no size or URI.
                        Integer download_status = C.KEY_VIDEO_DOWNLOAD_NOT_STARTED;

                        if(map.containsKey(subsection_info.getInt(0))){
                            download_status = map.get(subsection_info.getInt(0)).offline_download_status;
                            file_size = map.get(subsection_info.getInt(0)).video_file_size_kb;
                            video_uri = map.get(subsection_info.getInt(0)).video_uri;
                        }

                        // Fields are read by position from the row. A short row throws
                        // JSONException and ends the fill at that lecture.
                        videos_list.add(new VideoCourseModal(
                                subsection_info.getInt(0),
                                subsection_info.getString(1),
                                watch_duration,
                                (float)subsection_info.getDouble(2),
                                course_id,
                                subsection_info.getBoolean(4),
                                subsection_info.getString(3),
                                details_list.getBoolean(7),
                                pdf_data, is_pdf_present, details_list.getString(1),thumbnail_path,download_status, file_size, video_uri
                        ));

                    }
                    // The adapter is notified once, after all lectures are added.
                    video_course_adapter.notifyDataSetChanged();
                    custom_image_card.setVisibility(View.VISIBLE);
                    modules_completed_layout.setVisibility(View.VISIBLE);
                    // The count gets a leading zero only when the list has 10 or more lectures and
                    // fewer than 10 are completed: 12 lectures with 3 completed shows "03", and 8
                    // lectures with 3 completed shows "3".
                    completed_classes.setText(subsections_list.length()<10||completed_count>=10?String.valueOf(completed_count):"0"+completed_count);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
