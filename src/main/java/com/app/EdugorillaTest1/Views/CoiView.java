/*
 * Lets the user switch the current exam: getCoi fetches the user's exams and a CoiAdapter, given
 * this activity, lists them. The list stays without an adapter until an answer arrives; a failed
 * request or an unreadable answer only shows a network message. Close finishes the screen, and
 * "Add exam" opens the full exam list.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.CoiAdapter;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The exam switcher opened from the dashboard's title: the user's exams from getCoi; picking one
 * makes it the current exam. "Add exam" opens the exam list.
 */
public class CoiView extends EduGorillaBaseAppCompatActivity {

    private RecyclerView rv_coi;
    private ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coi_view);
        rv_coi = findViewById(R.id.rv_coi);
        progress_bar = findViewById(R.id.progress_bar);
        ImageView close = findViewById(R.id.close);
        Button btn_add_exam = findViewById(R.id.btn_add_exam);
        close.setOnClickListener(new ViewClickRouter(this, 3));
        btn_add_exam.setOnClickListener(new DialogAndViewClickRouter(this, 5));
        rv_coi.setLayoutManager(new LinearLayoutManager(this));
        getCoi();
    }

    private void getCoi() {
        progress_bar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getCoi().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progress_bar.setVisibility(View.GONE);
                try {
                    // The result's data is JSON text holding a "coi" array. A null body, a null
                    // model or a missing field lands in the catch and shows the network message.
                    JSONObject result = new JSONObject(ApiClient.getResponseModal(response.body()).getResult().getData());
                    // A new adapter is made per answer, and it gets this activity to act on the
                    // chosen exam.
                    rv_coi.setAdapter(new CoiAdapter(result.getJSONArray("coi"), CoiView.this));
                } catch (Exception e) {
                    Timber.e(e);
                    Toast.makeText(CoiView.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(CoiView.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Close.
     */
    public static void onViewClick(CoiView coiView, View view) {
        coiView.finish();
    }

    /**
     * Add exam: the list of exams to choose from.
     */
    public static void onButtonClick(CoiView coiView, View view) {
        // This screen stays open under the exam list, so back from there returns here.
        coiView.startActivity(new Intent(coiView, AllExamsPopularExamsForNewDesign.class));
    }
}
