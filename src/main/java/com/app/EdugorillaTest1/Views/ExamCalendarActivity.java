/*
 * Loads the current exam's calendar from the server once per screen creation and lists it.
 * onCreate binds a plain text adapter to the events list and calls getExamCalendar, which sends
 * the stored exam id. On a reply, each [event, date] pair becomes one row, the adapter is
 * refreshed, and the coming-soon text appears when no row was added. A failed call hides the
 * spinner and shows that text straight away.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The exam calendar of the current exam (shown in the drawer when the server sends
 * ft_exam_calendar): its dated events, each a [event, date] pair.
 */
public class ExamCalendarActivity extends EduGorillaBaseAppCompatActivity {

    private ProgressBar progress_bar;
    private TextView coming_soon;
    /**
     * The same list instance is handed to the ArrayAdapter, which reads it by reference. Rows
     * added here only appear after notifyDataSetChanged.
     */
    private final ArrayList<String> events = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.exam_calendar));
        progress_bar = findViewById(R.id.progress_bar);
        coming_soon = findViewById(R.id.coming_soon);
        findViewById(R.id.close).setOnClickListener(new ResultClickRouter(this, 4));
        // Rows are shown with the platform's one-line list item, which displays each string as it
        // is.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, events);
        ((ListView) findViewById(R.id.lv_items)).setAdapter(adapter);
        getExamCalendar();
    }

    private void getExamCalendar() {
        // The spinner stays up until one of the two callbacks hides it.
        progress_bar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getExamCalendar(CommonMethods.getExamId(this))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        progress_bar.setVisibility(View.GONE);
                        try {
                            // The body is read into the common response wrapper, and its data
                            // string is parsed as a JSON array. A missing body or data that is not
                            // an array throws here, so the catch is reached before any row is
                            // added.
                            JSONArray data = new JSONArray(ApiClient.getResponseModal(response.body()).getResult().getData());
                            for (int i = 0; i < data.length(); i++) {
                                // Each element is itself an array with the event at index 0 and
                                // the date at index 1. The row shows the date first, then two
                                // spaces, then the event.
                                events.add(data.getJSONArray(i).getString(1) + "  " + data.getJSONArray(i).getString(0));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        // This runs after the try, so a reply that could not be parsed and left no
                        // rows still shows the coming-soon text instead of a blank list.
                        coming_soon.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_bar.setVisibility(View.GONE);
                        // A failed request is shown the same way as an empty calendar.
                        coming_soon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Close.
     */
    public static void onViewClick(ExamCalendarActivity activity, View view) {
        activity.finish();
    }
}
