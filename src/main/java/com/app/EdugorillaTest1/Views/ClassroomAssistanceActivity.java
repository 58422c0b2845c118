/*
 * Lists this month's scheduled tests for the user and opens a test's instructions on tap.
 * getUpcomingTest sends the current month as "period" and fills two parallel lists from the
 * answer. The list adapter shows the labels, and a tap looks up the id at the same position. A
 * notice is shown when nothing could be listed.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The classroom assistant, opened from the dashboard's bell: this month's scheduled tests (the
 * same getUpcomingTest request the bell counts). A tap opens the test's instructions.
 */
public class ClassroomAssistanceActivity extends EduGorillaBaseAppCompatActivity {

    private ProgressBar progress_bar;
    private TextView coming_soon;
    /**
     * tests and test_ids grow together in the same loop, so the label at index i belongs to the id
     * at index i.
     */
    private final ArrayList<String> tests = new ArrayList<>();
    private final ArrayList<Integer> test_ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.scheduled_tests));
        progress_bar = findViewById(R.id.progress_bar);
        coming_soon = findViewById(R.id.coming_soon);
        findViewById(R.id.close).setOnClickListener(new NavigationClickDispatcher(this, 2));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tests);
        ListView lv_items = findViewById(R.id.lv_items);
        lv_items.setAdapter(adapter);
        // The row position indexes test_ids directly, which relies on the two lists staying in
        // step.
        lv_items.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, InstructionActivity.class).putExtra("id", test_ids.get(position))));
        getUpcomingTest();
    }

    private void getUpcomingTest() {
        progress_bar.setVisibility(View.VISIBLE);
        JSONObject jsonData = new JSONObject();
        try {
            // The period is the two-digit month and four-digit year joined by a colon, formatted
            // in the device's default locale.
            jsonData.put("period", new SimpleDateFormat("MM:yyyy").format(new Date()));
        } catch (Exception e) {
            Timber.e(e);
        }
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getUpcomingTest(RequestBody.create(MediaType.parse("application/json"), jsonData.toString()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        progress_bar.setVisibility(View.GONE);
                        try {
                            // The "result" field holds JSON as a string, and so does its "data"
                            // field, so each is parsed again.
                            JSONObject result = new JSONObject(new JSONObject(response.body()).getString("result"));
                            JSONArray data = new JSONArray(result.getString("data"));
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject test = data.getJSONObject(i);
                                test_ids.add(test.getInt("id"));
                                tests.add(test.getString("name") + "\n" + test.getString("sch_start") + " - " + test.getString("sch_end"));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        // The notice shows whenever no test was listed, whether the answer was
                        // empty or could not be read.
                        coming_soon.setVisibility(tests.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_bar.setVisibility(View.GONE);
                        coming_soon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Close.
     */
    public static void onViewClick(ClassroomAssistanceActivity activity, View view) {
        activity.finish();
    }
}
