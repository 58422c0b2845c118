/*
 * onCreate builds the list screen with a string adapter over tests, then getAttemptedTests fetches
 * the data. The callback keeps the raw array in attempted and adds one label per element to tests,
 * in the same order. A tap therefore uses its list position as an index into attempted to build
 * the extras for ActivityAnswers. Both the progress bar and the empty-state text are set by the
 * callback.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.EdugorillaTest1.Fragments.ClickDispatcher;
import com.app.EdugorillaTest1.Modals.ScoreCard;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The tests the user has attempted, with their scores. A tap opens the test's solutions
 * (ActivityAnswers) with its score card.
 */
public class Attmpted_test_activty extends EduGorillaBaseAppCompatActivity {

    private ProgressBar progress_bar;
    private TextView coming_soon;
    private final ArrayList<String> tests = new ArrayList<>();
    /**
     * Replaced wholesale by the callback; its index i is the same test as label i in tests.
     */
    private JSONArray attempted = new JSONArray();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.attempted_tests));
        progress_bar = findViewById(R.id.progress_bar);
        coming_soon = findViewById(R.id.coming_soon);
        findViewById(R.id.close).setOnClickListener(new ClickDispatcher(this, 3));
        // The adapter wraps the tests list itself, so adding labels and calling
        // notifyDataSetChanged is enough to show them.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tests);
        ListView lv_items = findViewById(R.id.lv_items);
        lv_items.setAdapter(adapter);
        lv_items.setOnItemClickListener((parent, view, position, id) -> openAnswers(position));
        getAttemptedTests();
    }

    private void openAnswers(int position) {
        try {
            JSONObject test = attempted.getJSONObject(position);
            // score_card is turned back into JSON text and mapped by Gson, so its keys must match
            // ScoreCard's field names; putExtra accepts it only as a Serializable or Parcelable.
            ScoreCard scoreCard = new Gson().fromJson(test.getJSONObject("score_card").toString(), ScoreCard.class);
            // The test id goes out as "id" and the result id "rid" as "main_id".
            startActivity(new Intent(this, ActivityAnswers.class)
                    .putExtra("exam_name", test.getString("name"))
                    .putExtra("data", scoreCard)
                    .putExtra("id", test.getInt("id"))
                    .putExtra("main_id", test.getInt("rid")));
        } catch (Exception e) {
            // A missing key or a bad score card is only logged, and nothing opens.
            Timber.e(e);
        }
    }

    private void getAttemptedTests() {
        progress_bar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getAttemptedTests()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        progress_bar.setVisibility(View.GONE);
                        try {
                            // If an element fails partway through, the labels added before it stay
                            // in the list.
                            attempted = new JSONArray(ApiClient.getResponseModal(response.body()).getResult().getData());
                            for (int i = 0; i < attempted.length(); i++) {
                                JSONObject test = attempted.getJSONObject(i);
                                // For example, name "Mock 1" and score "42" give the two-line
                                // label "Mock 1\n42".
                                tests.add(test.getString("name") + "\n" + test.getString("score"));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        // The empty-state text shows whenever no label was added, including when
                        // parsing failed.
                        coming_soon.setVisibility(tests.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_bar.setVisibility(View.GONE);
                        // A failed request also shows the empty-state text, since no rows can
                        // load.
                        coming_soon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Close.
     */
    public static void onTopHeaderClick(Attmpted_test_activty activity, View view) {
        activity.finish();
    }
}
