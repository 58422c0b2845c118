/*
 * Hosts PlansFragment for the test series in the int extra "id" (0 when absent). The header holds
 * a title and a back icon, both tinted from the stored dynamic colors.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Fragments.ClickDispatcher;
import com.app.EdugorillaTest1.Fragments.PlansFragment;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;

import preferences.AppPreferences;

/**
 * The plans screen: hosts the plans of the test series given by the int extra "id".
 */
public class ShowPlans extends EduGorillaBaseAppCompatActivity {

    public TextView page_title;
    public ImageView close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_plans);
        page_title = findViewById(R.id.title_page);
        close = findViewById(R.id.iv_close);
        page_title.setText(getString(R.string.choose_plan));
        // The back icon's listener leads to onHeaderClick.
        close.setOnClickListener(new ClickDispatcher(this, 14));
        // On recreation the fragment manager restores the existing PlansFragment; replacing it
        // again would throw away its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.plans_container, PlansFragment.newInstance(getIntent().getIntExtra("id", 0)))
                    .commit();
        }
        // The stored heading color is applied only if one exists; otherwise the layout's own color
        // stays.
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
        }
        // The back arrow drawable is tinted the same way at every creation.
        CommonMethods.setImageDynamicColor(close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

    /**
     * The header's back icon.
     */
    public static void onHeaderClick(ShowPlans activity, View view) {
        // Behaves exactly like the system back button.
        activity.onBackPressed();
    }
}
