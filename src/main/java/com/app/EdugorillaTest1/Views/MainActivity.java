package com.app.EdugorillaTest1.Views;

import android.os.Bundle;

import com.app.EdugorillaTest1.Fragments.PlansFragment;
import com.app.EdugorillaTest1.R;

/**
 * Hosts one screen chosen by "framgnet_id": 1 is the plans of the test series "l3id" (the package
 * to buy for a locked quiz or test).
 */
public class MainActivity extends EduGorillaBaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null && getIntent().getIntExtra("framgnet_id", 0) == 1) {
            int l3id = 0;
            try {
                l3id = Integer.parseInt(getIntent().getStringExtra("l3id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, PlansFragment.newInstance(l3id))
                    .commit();
        }
    }
}
