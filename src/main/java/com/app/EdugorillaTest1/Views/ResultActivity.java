/*
 * Loads a report by its id, parses it into a ScoreCard and shows that card in a ScoreBoardSummary
 * fragment. The solutions button stays hidden until the parse succeeds, and onViewClick also
 * returns while scoreCard is null, so the answers screen is only opened with a parsed card. When
 * no exam name was passed in, the title is taken from the report. parseScoreCard is static and
 * works only on the JSON it is given.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.EdugorillaTest1.Fragments.ScoreBoardSummary;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The result of a submitted main test (extras "id" report id, "test_id", "exam_name"): the score
 * board from getReport and the way to the solutions.
 */
public class ResultActivity extends EduGorillaBaseAppCompatActivity {
    /**
     * Set only when getReport's response parses; it is passed whole to the answers screen as the
     * "data" extra.
     */
    private ScoreCard scoreCard;
    /**
     * 0 when the extra is missing. It is sent to the answers screen as "id", while the report's
     * rid goes as "main_id".
     */
    private int test_id;
    /**
     * Null when not passed; getReport then fills it from the report's test name.
     */
    private String exam_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        test_id = getIntent().getIntExtra("test_id", 0);
        exam_name = getIntent().getStringExtra("exam_name");
        ((TextView) findViewById(R.id.page_title)).setText(exam_name);
        // The listener is attached now, but the button is hidden on the next line until a report
        // parses.
        findViewById(R.id.btn_view_solutions).setOnClickListener(new ClickRouter(this, 9));
        findViewById(R.id.btn_view_solutions).setVisibility(View.GONE);
        // The report id comes from the "id" extra, separate from test_id, and is 0 when absent.
        getReport(getIntent().getIntExtra("id", 0));
    }

    private void getReport(int rid) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getReport(rid).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    Response responseModal = ApiClient.getResponseModal(response.body());
                    // Throws when test_details or rid is missing or the data is null. scoreCard
                    // then stays null and the button stays hidden.
                    scoreCard = parseScoreCard(new JSONObject(responseModal.getResult().getData()));
                    if (exam_name == null) {
                        // Parses the same data text again to read test_details.test_name;
                        // optString gives empty text if the name is absent.
                        exam_name = new JSONObject(responseModal.getResult().getData()).getJSONObject("test_details").optString("test_name");
                        ((TextView) findViewById(R.id.page_title)).setText(exam_name);
                    }
                    // commitAllowingStateLoss lets the fragment be placed even when the response
                    // arrives after the activity saved its state, where commit would throw.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.score_container, ScoreBoardSummary.newInstance(scoreCard))
                            .commitAllowingStateLoss();
                    // Shown only after the card and fragment are in place.
                    findViewById(R.id.btn_view_solutions).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Timber.e(e.toString());
                    Toast.makeText(ResultActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure keeps the button hidden, so the solutions cannot be opened.
                Toast.makeText(ResultActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * {test_details:{rid, score, max_score}, sections:[{sid, name, score, correct, incorrect, unattempted}]}
     */
    static ScoreCard parseScoreCard(JSONObject data) throws org.json.JSONException {
        // A missing test_details throws JSONException to the caller.
        JSONObject details = data.getJSONObject("test_details");
        ScoreCard scoreCard = new ScoreCard();
        // rid is required because getInt throws; the score and max score are optional and read as
        // text.
        scoreCard.setRid(details.getInt("rid"));
        scoreCard.setScore(details.optString("score"));
        scoreCard.setMax_score(details.optString("max_score"));
        // sections is optional. The null check sits in the loop condition, so a missing array
        // gives a card with no sections.
        JSONArray sections = data.optJSONArray("sections");
        for (int i = 0; sections != null && i < sections.length(); i++) {
            JSONObject s = sections.getJSONObject(i);
            // The name is both a list entry and the map key. Two sections both called "Maths" add
            // two list entries, but the map keeps only the later score.
            scoreCard.getSection_name().add(s.getString("name"));
            // Missing correct, incorrect or unattempted counts become 0 through optInt; a missing
            // sid or name throws.
            scoreCard.getScoreList().put(s.getString("name"), new ScoreCard.SectionScore(s.getString("sid"), s.optString("score"),
                    s.optInt("correct"), s.optInt("incorrect"), s.optInt("unattempted")));
        }
        return scoreCard;
    }

    /**
     * View solutions.
     */
    public static void onViewClick(ResultActivity activity, View view) {
        // Ignores taps before a report has parsed.
        if (activity.scoreCard == null) return;
        Intent intent = new Intent(activity, ActivityAnswers.class);
        intent.putExtra("exam_name", activity.exam_name);
        intent.putExtra("data", activity.scoreCard);
        intent.putExtra("id", activity.test_id);
        // main_id is the report's rid from the parsed card.
        intent.putExtra("main_id", activity.scoreCard.getRid());
        activity.startActivity(intent);
    }
}
