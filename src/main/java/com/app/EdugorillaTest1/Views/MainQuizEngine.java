/*
 * Lists the latest quizzes for the user's exam. The exam id comes from CommonMethods, and the quiz
 * data is fetched with getL3, both in onCreate and again in each onResume. While a request runs,
 * the list is hidden and the progress bar is shown. A body is unwrapped with
 * ApiClient.getResponseModal, and its data string is parsed with Gson into L3Obj. The list is
 * shown only when that object has at least one quiz.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Adapter.QuizListAdapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import preferences.AppPreferences;

public class MainQuizEngine extends EduGorillaBaseAppCompatActivity {
    /**
     * Static, so the last parsed result is shared by every instance of this screen and replaced on
     * each successful load.
     */
    private static L3Obj l3Obj;
    private int exam_id;
    private Context context;
    @BindView(R.id.title_page)
    public TextView title_page;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.recyclerQuizList)
    public RecyclerView recyclerQuizList;
    @BindView(R.id.ll_progress_layout)
    public LinearLayout ll_progress_layout;
    /**
     * Set true once a non-empty quiz list is attached and false on a failed request.
     */
    private Boolean flagLoaded = false;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quiz_engine);

        ButterKnife.bind(this, getWindow().getDecorView());
        context = MainQuizEngine.this;
        title_page.setText(getResources().getString(R.string.latest_quizzes));
        // Read once in onCreate; later reloads in onResume reuse the same id.
        exam_id = CommonMethods.getExamId(Objects.requireNonNull(context));
        getDataExam(exam_id);
        close.setOnClickListener(new MenuClickRouter(this, 8));
        setAppDynamicColor();
    }
    private void handleCloseClick(View view){
        finish();

    }

    public static void handleCloseClick(MainQuizEngine engine,View view){
        engine.handleCloseClick(view);
    }

     private void setAppDynamicColor(){
         if (AppPreferences.contains("heading_text_color"))
             DynamicColorHelper.applyTextColor("heading_text_color", title_page);
         CommonMethods.setImageDynamicColor(close,getDrawable(R.drawable.ic_arrow_back_black_24dp));
     }


    private void getDataExam(int id) {

        ll_progress_layout.setVisibility(View.VISIBLE);
        // Hidden first so a reload never shows the previous list while the new request is pending.
        recyclerQuizList.setVisibility(View.GONE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        apiInterface.getL3(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                // The progress bar is hidden for any response, but a null body leaves the list
                // hidden with no message.
                ll_progress_layout.setVisibility(View.GONE);

                if (response.body() != null) {
                    Response responseDataModal;
                    responseDataModal = ApiClient.getResponseModal(response.body());
                    Gson parser = new Gson();
                    // The envelope's data field is itself a JSON string, so Gson parses it a
                    // second time into L3Obj.
                    l3Obj = parser.fromJson(responseDataModal.getResult().getData(), L3Obj.class);

                    if (l3Obj.getQuizLists() != null && l3Obj.getQuizLists().size() > 0) {

                        recyclerQuizList.setVisibility(View.VISIBLE);
                        // A new adapter and layout manager are built on every successful load
                        // rather than updating the old adapter.
                        mAdapter = new QuizListAdapter(context, l3Obj.getQuizLists());
                        layoutManager = new LinearLayoutManager(context);

                        recyclerQuizList.setHasFixedSize(true);
                        recyclerQuizList.setLayoutManager(layoutManager);
                        recyclerQuizList.setAdapter(mAdapter);
                        flagLoaded = true;

                    } else {
                        recyclerQuizList.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                // A failed request leaves the list hidden, because getDataExam hid it before the
                // call.
                flagLoaded = false;
                ll_progress_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the quiz list each time the screen comes back to the foreground.
        getDataExam(exam_id);
    }
}
