package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.view.View;

import com.app.EdugorillaTest1.Fragments.EbookFragment;
import com.app.EdugorillaTest1.R;

/**
 * The ebooks of the current exam on a screen of their own: the dashboard's e-library page with a
 * close icon. A refresh loads the page again.
 */
public class EbookActivity extends EduGorillaBaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);
        findViewById(R.id.close).setOnClickListener(new NavigationClickDispatcher(this, 3));
        showEbooks();
    }

    private void showEbooks() {
        getSupportFragmentManager().beginTransaction().replace(R.id.ebook_container, new EbookFragment()).commit();
    }

    public static void onViewClick(EbookActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onSwipeRefresh(EbookActivity activity) {
        activity.showEbooks();
    }
}
