/*
 * onCreate binds the layout and attaches the adapter first, then getExams fetches the exam list.
 * Its callback fills two parallel lists and refreshes the rows, and a tap hands the row position
 * to onExamSelected. That method stores the chosen exam, then replaces the whole task with the
 * dashboard, passing on this screen's extras. The lists are shared by the callback, the adapter
 * and the selection handler.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.databinding.FragmentPopularExamTestBinding;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The exam picker for a logged-in user with no exam chosen: lists every exam the server offers
 * (getAllInterests, [id, name] pairs); tapping one stores it as the current exam and opens the
 * dashboard with the extras this screen was started with.
 */
public class AllExamsPopularExamsForNewDesign extends AppCompatActivity {

    private FragmentPopularExamTestBinding binding;
    /**
     * Parallel lists: index i in both is the same exam, and the row position is that index, so
     * they must only ever grow together.
     */
    private final ArrayList<Integer> exam_ids = new ArrayList<>();
    private final ArrayList<String> exam_names = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentPopularExamTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, so the list shows no rows until the
        // callback calls notifyDataSetChanged.
        binding.rvView.setAdapter(new ExamAdapter());
        getExams();
    }

    private void getExams() {
        // getClient(false) reuses the cached client unless the stored base address has changed.
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getAllInterests().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // A missing result, unreadable data or a malformed pair all throw inside this
                // block and end in the catch's toast.
                try {
                    Response responseModal = ApiClient.getResponseModal(response.body());
                    JSONArray exams = new JSONArray(responseModal.getResult().getData());
                    // For example, data [[3,"A"],[9,"B"]] gives exam_ids [3, 9] and exam_names
                    // ["A", "B"].
                    for (int i = 0; i < exams.length(); i++) {
                        JSONArray exam = exams.getJSONArray(i);
                        exam_ids.add(exam.getInt(0));
                        exam_names.add(exam.getString(1));
                    }
                    // Rows are refreshed only after the whole loop; when an exception cuts the
                    // loop short, this line is skipped.
                    binding.rvView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AllExamsPopularExamsForNewDesign.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure only a toast appears, and the list stays empty.
                Toast.makeText(AllExamsPopularExamsForNewDesign.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onExamSelected(int position) {
        // The exam is stored before the dashboard starts, so it can read the new choice.
        CommonMethods.setNewExam(this, exam_ids.get(position), exam_names.get(position));
        Intent intent = new Intent(this, MainDashboard.class);
        // Extras this screen was started with are passed on to the dashboard unchanged.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // NEW_TASK together with CLEAR_TASK drops the current back stack, so Back on the dashboard
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamViewHolder> {

        @NonNull
        @Override
        public ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            return new ExamViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ExamViewHolder holder, int position) {
            holder.exam_name.setText(exam_names.get(position));
            // The position is read when the row is tapped, not captured at bind time, so a
            // recycled holder still reports its current row.
            holder.itemView.setOnClickListener(v -> onExamSelected(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // The row count follows exam_names, which the callback fills in step with exam_ids.
            return exam_names.size();
        }

        class ExamViewHolder extends RecyclerView.ViewHolder {
            final TextView exam_name;

            ExamViewHolder(View itemView) {
                super(itemView);
                exam_name = itemView.findViewById(R.id.exam_name);
            }
        }
    }
}
