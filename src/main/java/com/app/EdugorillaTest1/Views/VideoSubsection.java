/*
 * Lists the sub sections of a video course from a JSON string in the intent and titles the page
 * with the package name. onCreate inflates the layout, binds the three annotated views, hands the
 * JSON and the list view to a shared helper that fills it, and then sets up the close button and
 * the optional heading colour.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Helpers.BackClickListener;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.R;

import preferences.AppPreferences;

public class VideoSubsection extends EduGorillaBaseAppCompatActivity {


    @BindView(R.id.rv_video_course_folder)
    public RecyclerView rv_video_course_folder;

    @BindView(R.id.page_title)
    public TextView page_title;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    /**
     * This static entry point lets a listener object held elsewhere trigger back navigation for
     * this activity.
     */
    public static void onBackClicked(VideoSubsection activity, View view) {

        activity.handleBackClick(view);

    }

    private void handleBackClick(View view){

        onBackPressed();

    }


    // onCreate function really acts as a entry point for the activity.
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // The layout must be inflated before ButterKnife.bind, because binding looks up the
        // annotated ids in the window's decor view.
        setContentView(R.layout.activity_video_subsection);

        // binding IDs from the XML to the views that we created above
        ButterKnife.bind(this, getWindow().getDecorView());

        /*
         populateVideoSubSectionData function is used to populate the RecyclerView w.r.t video_data obtained through intent.
        */
        CommonMethods.populateVideoSubSectionData(getIntent().getStringExtra("video_data"),
                rv_video_course_folder,
                VideoSubsection.this
        );
        // A missing package_name extra gives null, which is passed straight to setText.
        String package_name = getIntent().getStringExtra("package_name");
        page_title.setText(package_name);

        // The close icon gets a listener built with this activity and the value 13.
        iv_close.setOnClickListener(new BackClickListener(VideoSubsection.this,13));

        // The title colour changes only when the heading colour preference is stored.
        if (AppPreferences.contains("heading_text_color")){
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
        }

        // The back arrow is tinted even when no heading colour is stored.
        CommonMethods.setImageDynamicColor(iv_close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

}
