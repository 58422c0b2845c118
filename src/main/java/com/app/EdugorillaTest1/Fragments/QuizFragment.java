/*
 * Shows one section of a quiz and records the answers in the host's SingleQuestion records,
 * keeping their timing and status in step. The arguments carry the section's questions, the whole
 * quiz data and the section index; record maps a 1-based question number to this section's record
 * in the host. show draws a question in the language that AppPreferences holds under
 * exam_lang_default. Option taps are written at once through onOptionClicked. Typed answers are
 * written through saveTypedAnswer on each edit, on moving between questions and on a language
 * change. The showing flag stops the field edits made by show itself from being saved.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.TestModals.AllQuizData;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Modals.TestModals.Que;
import com.app.EdugorillaTest1.Modals.TestModals.Question;
import com.app.EdugorillaTest1.Modals.TestModals.SectionQuestions;
import com.app.EdugorillaTest1.Views.QuizActivity;
import com.app.EdugorillaTest1.databinding.FragmentQuizBinding;

import java.util.ArrayList;
import java.util.List;

import preferences.AppPreferences;

/**
 * One section of a quiz, one question at a time. Answers go into the host QuizActivity's answers,
 * under this section's index; after the last question the host moves to the next section.
 */
public class QuizFragment extends Fragment {
    /**
     * Appended to every HTML string put into the question and passage views. Once the page loads,
     * it adds an external script tag after a short delay.
     */
    private static final String script_string = "<script>window.onload = function(){setTimeout(function(){document.body.appendChild(document.createElement('script')).src = 'https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js'}, 50);}</script>";
    private FragmentQuizBinding binding;
    private QuizActivity quizActivity;
    private SectionQuestions sectionQuestions;
    private AllQuizData allQuizData;
    /**
     * The position of this section both in the host's answers and in the quiz's section list.
     */
    private int index;
    /**
     * 1-based number of the question shown.
     */
    private int current_question = 1;
    /**
     * Parallel with languageIds: spinner position i shows languageNames[i] for the language id
     * languageIds[i].
     */
    private final ArrayList<String> languageNames = new ArrayList<>();
    private final ArrayList<Integer> languageIds = new ArrayList<>();
    /**
     * True while a question is put on screen, so that filling the answer field is not taken as typing.
     */
    private boolean showing;

    public static QuizFragment newInstance(int index, Bundle bundle) {
        QuizFragment fragment = new QuizFragment();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quizActivity = (QuizActivity) getContext();
        // Both serializables must already be in the arguments under these keys, because
        // newInstance only adds the index.
        sectionQuestions = (SectionQuestions) getArguments().getSerializable("section_questions");
        allQuizData = (AllQuizData) getArguments().getSerializable("quiz_data");
        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuizBinding.inflate(inflater, container, false);
        binding.llButtonPrevious.setOnClickListener(v -> previousQuestion());
        binding.llButtonSaveNext.setOnClickListener(v -> saveAndNext());
        // a typed answer counts as soon as it is typed: the host's Submit and time-up read the records directly
        binding.etAnswers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!showing) saveTypedAnswer();
            }
        });
        // Languages are set up before the first question is drawn, so the stored language is
        // already selected when show reads it.
        setUpLanguages();
        showQuestion(current_question);
        return binding.getRoot();
    }

    private void setUpLanguages() {
        for (String id : allQuizData.getArrayItemThree().getArrayItemThreeList()) {
            LanguageModalFull language = allQuizData.getLanguageModalFullTreeMap().get(Integer.valueOf(id));
            // A language id missing from the map is shown as its raw id. Integer.valueOf throws on
            // an id that is not a number.
            languageNames.add(language != null ? language.getFull_name() : id);
            languageIds.add(Integer.valueOf(id));
        }
        binding.spinnerExamLanguage.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, languageNames));
        // indexOf gives -1 when the stored language is not offered, and the spinner then keeps its
        // first item.
        int stored = languageIds.indexOf(AppPreferences.getInt("exam_lang_default", 0));
        if (stored >= 0) binding.spinnerExamLanguage.setSelection(stored, false);
        binding.spinnerExamLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection that matches the stored language does nothing, so the spinner
                // reporting the current language does not trigger a redraw.
                if (languageIds.get(position) != AppPreferences.getInt("exam_lang_default", 0)) {
                    // The typed text is saved before the redraw, because the redraw clears the
                    // field.
                    saveTypedAnswer();
                    AppPreferences.putInt("exam_lang_default", languageIds.get(position));
                    showQuestion(current_question);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private SingleQuestion record(int number) {
        // For example, number 3 reads entry 2 of this section's answers list, so the host's list
        // needs an entry for each question.
        return quizActivity.answers.getSectionList().get(index).getAnswers_list().get(number - 1);
    }

    /**
     * The question in the exam language, or in the first language it has.
     */
    private Que que(Question question) {
        Que que = question.getQuestionDetail().getQuestion_detail().get(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
        // Falls back to the first entry in the map's iteration order. The result is null only when
        // the map is empty, which show draws as an empty question with no options.
        if (que == null && !question.getQuestionDetail().getQuestion_detail().isEmpty()) {
            que = question.getQuestionDetail().getQuestion_detail().values().iterator().next();
        }
        return que;
    }

    /**
     * The pager builds the neighbouring section's page in advance; its questions count as seen (and timed)
     * only once that page is in front.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is null before onCreateView, and show needs the views.
        if (isVisibleToUser && binding != null) showQuestion(current_question);
    }

    private void showQuestion(int number) {
        showing = true;
        // The finally block resets the flag even if show throws; otherwise every later edit would
        // be ignored.
        try {
            show(number);
        } finally {
            showing = false;
        }
    }

    private void show(int number) {
        // current_question is set first, so a save triggered by the field during drawing would
        // land on the new question's record. The empty setText below would then wipe its saved
        // answer before it is read back into the field.
        current_question = number;
        List<Question> questions = sectionQuestions.getQuestions();
        int total = questions.size();
        binding.questionNumber.setText("Q. " + number);
        binding.tvTotalQuestionNumber.setText("/" + total);
        binding.tvPrevious.setEnabled(number > 1);
        // An empty section stops after the header, before any record is read.
        if (total == 0) return;
        Question question = questions.get(number - 1);
        Que que = que(question);
        SingleQuestion singleQuestion = record(number);
        singleQuestion.setQid(question.getQid());
        singleQuestion.setQtmpl(question.getQtmpl());
        // Only the page in front stamps the start time and language, and gives an unanswered
        // question status 4. A page built ahead by the pager changes only qid and qtmpl.
        if (getUserVisibleHint()) {
            singleQuestion.setLang_code(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
            singleQuestion.setStartTime(System.currentTimeMillis());
            if (singleQuestion.getAnswer_list().isEmpty()) singleQuestion.setStatus(4);
        }

        binding.questionsView.setTestEngineContentAlignment(binding.questionsView, (que != null ? que.getQ_string() : "") + script_string);
        if (que != null && que.getFname() != null && question.getFid() != null) {
            String base_url = CommonMethods.getBaseUrl();
            binding.iframeView.loadUrl((base_url.endsWith("/") ? base_url : base_url + "/") + "static/media/qdump/" + question.getFid() + "/" + que.getFname());
            binding.iframeView.setVisibility(View.VISIBLE);
        } else {
            binding.iframeView.setVisibility(View.GONE);
        }
        String passage = passage(question.getPid());
        binding.passageView.setVisibility(passage.isEmpty() ? View.GONE : View.VISIBLE);
        if (!passage.isEmpty()) binding.passageView.setTestEngineContentAlignment(binding.passageView, passage + script_string);

        binding.optionsQuiz.removeAllViews();
        // Clearing the field fires the text watcher, but showing is true here, so the stored
        // answer survives to be put back below.
        binding.etAnswers.setText("");
        if (question.getQtmpl() == 4 || question.getQtmpl() == 5) {
            binding.optionsQuiz.setVisibility(View.GONE);
            binding.etAnswers.setVisibility(View.VISIBLE);
            // Template 4 takes signed decimal numbers and template 5 free text; every other
            // template gets options.
            binding.etAnswers.setInputType(question.getQtmpl() == 4 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_TEXT);
            if (!singleQuestion.getAnswer_list().isEmpty()) binding.etAnswers.setText(singleQuestion.getAnswer_list().get(0));
        } else {
            binding.etAnswers.setVisibility(View.GONE);
            binding.optionsQuiz.setVisibility(View.VISIBLE);
            List<String> options = que != null ? que.getQ_options() : new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                CheckBox option = new CheckBox(getContext());
                option.setText(Html.fromHtml(options.get(i)));
                // The checked state comes from the record, which holds chosen options as their
                // positions in text form.
                option.setChecked(singleQuestion.getAnswer_list().contains(String.valueOf(i)));
                final int position = i;
                // Template 2 is multiple choice. Every other template on this path behaves as
                // single choice, even though checkboxes are used.
                option.setOnClickListener(v -> onOptionClicked(singleQuestion, question.getQtmpl() == 2, position, ((CheckBox) v).isChecked()));
                binding.optionsQuiz.addView(option);
            }
        }
        binding.nestedscrollview.scrollTo(0, 0);
    }

    /**
     * Single choice keeps one position; multiple choice adds or removes the tapped one.
     */
    private void onOptionClicked(SingleQuestion singleQuestion, boolean multi, int position, boolean checked) {
        ArrayList<String> answer_list = singleQuestion.getAnswer_list();
        if (multi) {
            if (checked) {
                if (!answer_list.contains(String.valueOf(position))) answer_list.add(String.valueOf(position));
            } else {
                answer_list.remove(String.valueOf(position));
            }
        } else {
            // Example for single choice: tapping option 1 then option 3 leaves ["3"] and unchecks
            // box 1; tapping 3 again leaves [] with status 4.
            answer_list.clear();
            if (checked) answer_list.add(String.valueOf(position));
            for (int i = 0; i < binding.optionsQuiz.getChildCount(); i++) {
                ((CheckBox) binding.optionsQuiz.getChildAt(i)).setChecked(i == position && checked);
            }
        }
        // Status is 2 while any option is held and 4 when none is.
        singleQuestion.setStatus(answer_list.isEmpty() ? 4 : 2);
    }

    /**
     * passages[pid][language] of this section, or "" when there is none.
     */
    private String passage(int pid) {
        if (pid == 0) return "";
        try {
            // Any missing section, passage id or language throws and gives "". The lookup uses the
            // current language preference, not the language stored in the record.
            return allQuizData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getPassage_object()
                    .getJSONObject(String.valueOf(pid)).getString(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
        } catch (Exception e) {
            return "";
        }
    }

    private void saveTypedAnswer() {
        // There is nothing to save in an empty section, and record would fail there.
        if (sectionQuestions.getQuestions().isEmpty()) return;
        SingleQuestion singleQuestion = record(current_question);
        // Option questions are saved as they are tapped, so only the text field is read here. The
        // end time is stamped for both kinds.
        if (binding.etAnswers.getVisibility() == View.VISIBLE) {
            String text = binding.etAnswers.getText().toString().trim();
            singleQuestion.getAnswer_list().clear();
            if (!text.isEmpty()) singleQuestion.getAnswer_list().add(text);
            singleQuestion.setStatus(text.isEmpty() ? 4 : 2);
        }
        singleQuestion.setEndTime(System.currentTimeMillis());
    }

    private void previousQuestion() {
        // At question 1 nothing is saved and the view does not move.
        if (current_question > 1) {
            saveTypedAnswer();
            showQuestion(current_question - 1);
        }
    }

    private void saveAndNext() {
        saveTypedAnswer();
        // Example: with 10 questions, on question 10 the answer is still saved, then the host
        // changes tab instead of showing an eleventh question.
        if (current_question < sectionQuestions.getQuestions().size()) {
            showQuestion(current_question + 1);
        } else {
            quizActivity.changeTab();
        }
    }
}
