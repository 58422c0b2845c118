/*
 * Shows a quiz's score once its report arrives. onCreate reads the title and report id from the
 * intent and calls getReport. The reply is parsed by ResultActivity.parseScoreCard, the total is
 * written, and each section name adds a score row and a button opening QuizAnswerActivity for that
 * section. A failure while reading the reply shows the network message and keeps any rows already
 * added.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The result of a quiz (extras "id" report id, "title" quiz name): the score from getReport and,
 * per section, the way to its answers.
 */
public class QuizResultActivity extends EduGorillaBaseAppCompatActivity {
    /**
     * Kept in a field because each answers button passes it on as quiz_name.
     */
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.page_title)).setText(title);
        // The close icon's click goes through a NavigationClickDispatcher of kind 7.
        findViewById(R.id.close).setOnClickListener(new NavigationClickDispatcher(this, 7));
        // A missing id is sent as 0.
        getReport(getIntent().getIntExtra("id", 0));
    }

    private void getReport(int rid) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getReport(rid).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    Response responseModal = ApiClient.getResponseModal(response.body());
                    // Uses the test result screen's parser, so quiz and test reports are read the
                    // same way.
                    ScoreCard scoreCard = ResultActivity.parseScoreCard(new JSONObject(responseModal.getResult().getData()));
                    ((TextView) findViewById(R.id.tv_total_score)).setText(getString(R.string.score_format, scoreCard.getScore(), scoreCard.getMax_score()));
                    LinearLayout ll_sections = findViewById(R.id.ll_sections);
                    // Section names set the order of rows, and each name keys its score in the
                    // map. A name with no entry fails on first use and jumps to the catch, so
                    // later sections are not shown.
                    for (String name : scoreCard.getSection_name()) {
                        ScoreCard.SectionScore score = scoreCard.getScoreList().get(name);
                        TextView row = new TextView(QuizResultActivity.this);
                        // The format is filled with the section name, then score, correct,
                        // incorrect and unattempted counts.
                        row.setText(getString(R.string.section_score_format, name, score.getScore(), score.getCorrect(), score.getIncorrect(), score.getUnattempted()));
                        ll_sections.addView(row);
                        Button answersButton = new Button(QuizResultActivity.this);
                        answersButton.setText(getString(R.string.view_answers));
                        // The listener captures this section's score, so each button opens the
                        // answers for its own section id under the same report id.
                        answersButton.setOnClickListener(v -> {
                            Intent intent = new Intent(QuizResultActivity.this, QuizAnswerActivity.class);
                            intent.putExtra("quiz_rid", scoreCard.getRid());
                            intent.putExtra("sec_id", score.getSid());
                            intent.putExtra("quiz_name", title);
                            startActivity(intent);
                        });
                        ll_sections.addView(answersButton);
                    }
                } catch (Exception e) {
                    Timber.e(e.toString());
                    Toast.makeText(QuizResultActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure leaves the title and empty lists on screen.
                Toast.makeText(QuizResultActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The close icon.
     */
    public static void onViewClick(QuizResultActivity activity, View view) {
        // Finishing returns to the screen that opened the result.
        activity.finish();
    }
}
