/*
 * Fetches the answers of one quiz section by result id and section id, builds one AnswersModal per
 * row and shows them one at a time. getData fills answerList once and opens the first question.
 * gotoQuestion, nextQuestion and previousQuestion move current_question and redraw through
 * populateUi, which ends by sending the host a fresh grid through updateData. The host must be a
 * QuizAnswerActivity, because onCreate casts the context to it and updateData calls it. The
 * pending request is cancelled when the fragment is destroyed.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.Modals.AnswersModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.QuizAnswerActivity;
import com.app.EdugorillaTest1.databinding.FragmentQuizAnswerBinding;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The solutions of one quiz section, one question at a time: the user's options in red, the
 * correct ones in green, the explanation and the time taken. Rows come from getAnswers in the same
 * positional form the test solutions use.
 */
public class QuizAnswerFragment extends Fragment {
    /**
     * Appended to every HTML string put into the question, passage and explanation views. Once the
     * page loads, it adds an external script tag after a short delay.
     */
    private static final String script_string = "<script>window.onload = function(){setTimeout(function(){document.body.appendChild(document.createElement('script')).src = 'https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js'}, 50);}</script>";
    private FragmentQuizAnswerBinding binding;
    private QuizAnswerActivity activity;
    private final ArrayList<AnswersModal> answerList = new ArrayList<>();
    /**
     * Maps a passage id, as text, to an object keyed by language code. It is null when the reply
     * has no passages.
     */
    private JSONObject passages;
    private int current_question = 0;
    /**
     * Kept so that onDestroy can cancel the request.
     */
    private Call<String> call;

    public static QuizAnswerFragment newInstance(String secId, String quizName, int quizRid) {
        QuizAnswerFragment fragment = new QuizAnswerFragment();
        Bundle args = new Bundle();
        args.putString("sec_id", secId);
        args.putString("quiz_name", quizName);
        args.putInt("quiz_rid", quizRid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException when the fragment is hosted by any other activity.
        activity = (QuizAnswerActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuizAnswerBinding.inflate(inflater, container, false);
        // Without arguments, getArguments returns null and this line throws, so the fragment must
        // be created through newInstance.
        getData(getArguments().getInt("quiz_rid"), getArguments().getString("sec_id"));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Retrofit reports a cancelled call through onFailure, which here only logs it.
        if (call != null) call.cancel();
    }

    private void getData(int rid, String sid) {
        call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getAnswers(rid, sid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    Response res = ApiClient.getResponseModal(response.body());
                    JSONObject data = new JSONObject(res.getResult().getData());
                    passages = data.optJSONObject("passages");
                    // Each row is a JSON array read by position: 2 question HTML, 3 options, 4
                    // correct answers, 5 user input, 6 explanation, 7 and 8 file id and name, 10
                    // template, 11 time, 13 language code, 14 passage id. Positions 2, 3, 4 and 10
                    // are required; if one is missing, parsing stops at that row.
                    JSONArray rows = data.getJSONArray("sec_questions");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONArray row = rows.getJSONArray(i);
                        AnswersModal modal = new AnswersModal();
                        modal.setQuestionString(row.getString(2));
                        modal.setOptionsString(strings(row.getJSONArray(3)));
                        modal.setCorrectAnswer(strings(row.getJSONArray(4)));
                        // A row with no user-input array gets an empty list, which the rest of the
                        // code reads as not attempted.
                        modal.setUserInput(row.optJSONArray(5) != null ? strings(row.getJSONArray(5)) : new ArrayList<>());
                        modal.setExplaination(row.optString(6));
                        modal.setfId(row.optString(7));
                        modal.setfName(row.optString(8));
                        modal.setQtmpl(row.getInt(10));
                        modal.setTime(row.optInt(11));
                        modal.setLang_code(row.optString(13));
                        modal.setPid(row.optInt(14));
                        answerList.add(modal);
                    }
                    // Only the first question is drawn here. With no rows nothing is drawn and the
                    // host receives no grid.
                    if (isAdded() && !answerList.isEmpty()) gotoQuestion(0);
                } catch (Exception e) {
                    Timber.e(e.toString());
                    // When parsing fails partway, the rows read so far stay in answerList but no
                    // question is drawn.
                    if (isAdded()) Toast.makeText(getContext(), getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e(t.toString());
            }
        });
    }

    private static ArrayList<String> strings(JSONArray array) throws org.json.JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        return list;
    }

    private void populateUi(int pos) {
        AnswersModal modal = answerList.get(pos);
        binding.questionNumber.setText(getString(R.string.question_number) + " " + (pos + 1));
        binding.questionsView.setTestEngineContentAlignment(binding.questionsView, modal.getQuestionString() + script_string);
        // A JSON null in the row reads back from optString as the text "null", so that value means
        // no file, just like an empty name.
        if (!modal.getfName().isEmpty() && !modal.getfName().equals("null") && !modal.getfId().equals("null")) {
            String url = CommonMethods.getBaseUrl();
            // The file URL is the base URL (with a slash added if missing), then
            // static/media/qdump/, the file id and the file name.
            binding.iframeView.loadUrl((url.endsWith("/") ? url : url + "/") + "static/media/qdump/" + modal.getfId() + "/" + modal.getfName());
            binding.iframeView.setVisibility(View.VISIBLE);
        } else {
            binding.iframeView.setVisibility(View.GONE);
        }
        String passage = "";
        // A pid of 0 means no passage. For example, pid 12 with language code "3" looks up
        // passages["12"]["3"]; if that entry is missing, the passage stays empty and its view
        // hidden.
        if (modal.getPid() != 0 && passages != null && passages.optJSONObject(String.valueOf(modal.getPid())) != null) {
            passage = passages.optJSONObject(String.valueOf(modal.getPid())).optString(modal.getLang_code());
        }
        binding.passageView.setVisibility(passage.isEmpty() ? View.GONE : View.VISIBLE);
        if (!passage.isEmpty()) binding.passageView.setTestEngineContentAlignment(binding.passageView, passage + script_string);

        binding.optionsAnswerQuiz.removeAllViews();
        // Templates 1 to 3 are drawn as option lists. Every other template shows the correct
        // answer and the user's answer as text.
        if (modal.getQtmpl() == 1 || modal.getQtmpl() == 2 || modal.getQtmpl() == 3) {
            binding.optionsAnswerQuiz.setVisibility(View.VISIBLE);
            binding.tvAnswer.setVisibility(View.GONE);
            for (int i = 0; i < modal.getOptionsString().size(); i++) {
                TextView option = new TextView(getContext());
                option.setPadding(16, 16, 16, 16);
                // Letters follow position, so i = 2 gives "c ) ".
                String label = (char) ('a' + i) + " ) ";
                String state = "";
                // Answers hold option positions as text. For example, correct ["1"] and user ["2"]
                // mark b green as correct and c red as wrong; had the user picked "1", b would
                // carry both labels.
                if (modal.getCorrectAnswer().contains(String.valueOf(i))) {
                    option.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.html_green));
                    state = "  (" + getString(R.string.correct_answer) + ")";
                    if (modal.getUserInput().contains(String.valueOf(i))) state += "  (" + getString(R.string.your_answer) + ")";
                } else if (modal.getUserInput().contains(String.valueOf(i))) {
                    option.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.html_red));
                    state = "  (" + getString(R.string.wrong_answer) + ")";
                }
                option.setText(label + Html.fromHtml(modal.getOptionsString().get(i)) + state);
                binding.optionsAnswerQuiz.addView(option);
            }
        } else {
            binding.optionsAnswerQuiz.setVisibility(View.GONE);
            binding.tvAnswer.setVisibility(View.VISIBLE);
            // Only the first entry of each list is shown for typed answers.
            binding.tvAnswer.setText(getString(R.string.correct_ans_is) + (modal.getCorrectAnswer().isEmpty() ? "" : modal.getCorrectAnswer().get(0))
                    + (modal.getUserInput().isEmpty() ? "" : "\n" + getString(R.string.your_answer) + ": " + modal.getUserInput().get(0)));
        }
        // A time of 0 leaves the line empty.
        binding.tvTimePerQuestion.setText(modal.getTime() != 0 ? getString(R.string.time_taken) + Utils.convertDuration(modal.getTime()) : "");
        String explanation = modal.getExplaination();
        // The text "null" is treated like the file-name check above, so a JSON null hides the
        // explanation.
        boolean hasExplanation = explanation != null && !explanation.isEmpty() && !explanation.equals("null");
        binding.lableExplanation.setVisibility(hasExplanation ? View.VISIBLE : View.GONE);
        binding.explanation.setVisibility(hasExplanation ? View.VISIBLE : View.GONE);
        if (hasExplanation) binding.explanation.setTestEngineContentAlignment(binding.explanation, explanation + script_string);
        updateData();
    }

    public void gotoQuestion(int question) {
        // Out-of-range targets are ignored, so next on the last question or previous on the first
        // leaves the view unchanged.
        if (question < 0 || question >= answerList.size()) return;
        current_question = question;
        populateUi(current_question);
    }

    public void nextQuestion() {
        gotoQuestion(current_question + 1);
    }

    public void previousQuestion() {
        gotoQuestion(current_question - 1);
    }

    /**
     * Sends the question grid of this section to the host: green correct, red wrong, grey skipped.
     */
    public void updateData() {
        ArrayList<AnswerGridItemModal> grid = new ArrayList<>();
        for (int i = 0; i < answerList.size(); i++) {
            AnswersModal modal = answerList.get(i);
            AnswerGridItemModal item = new AnswerGridItemModal();
            item.setNumber(i + 1);
            item.setCurrent(i == current_question);
            item.setAttempted(!modal.getUserInput().isEmpty());
            // Sets are compared, so order and duplicates do not matter. User ["2","0"] against
            // correct ["0","2"] counts as correct, while a partial pick such as ["0"] does not.
            item.setCorrect(!modal.getUserInput().isEmpty() && new java.util.HashSet<>(modal.getUserInput()).equals(new java.util.HashSet<>(modal.getCorrectAnswer())));
            grid.add(item);
        }
        activity.updateBottomCard(grid);
    }
}
