package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;

/**
 * The first-launch introduction: a few slides about the app, then the intro screen (single-exam
 * apps) or the login screen, as Splash chooses for later launches. The "data" extra is passed on.
 */
public class SliderActivity extends AppCompatActivity {

    private final int[] slides = {R.string.slide_one, R.string.slide_two, R.string.slide_three};
    private int position = 0;
    private TextView slide_text;
    private Button slide_next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        slide_text = findViewById(R.id.slide_text);
        slide_next = findViewById(R.id.slide_next);
        slide_text.setText(slides[position]);
        slide_next.setOnClickListener(v -> {
            if (position < slides.length - 1) {
                position++;
                slide_text.setText(slides[position]);
            } else {
                goToNextActivity();
            }
        });
        findViewById(R.id.slide_skip).setOnClickListener(new MenuClickRouter(this, 12));
    }

    /**
     * Skip: leaves the slides at once.
     */
    public static void onViewClick(SliderActivity sliderActivity, View view) {
        sliderActivity.goToNextActivity();
    }

    private void goToNextActivity() {
        Intent intent;
        if (CommonMethods.isSingleApp(this)) {
            intent = new Intent(this, IntroActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.putExtra("data", getIntent().getSerializableExtra("data"));
        startActivity(intent);
        finish();
    }
}
