/*
 * Shows one section of a test one question at a time and records the learner's answers.
 * newInstance puts the section position into the arguments. onCreateView reads the test data and
 * that section's questions, fills the exam-language spinner and renders the section's saved
 * current question through setQuestionOnView. setQuestionOnView takes the question's
 * SingleQuestion record from the host activity's shared Answers object and loads the question,
 * optional iframe and passage into web views. It then either reuses or builds option rows through
 * optionFillingInWebview, or shows an edit field for typed answers. Option taps,
 * saveEditTextAnswers, ClearResponse, AnswerLater and SaveAndNext change that record, then move to
 * another question or hand control back to the host activity.
 */
package com.app.EdugorillaTest1.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.SelectableViewHolder;
import com.app.EdugorillaTest1.CustomDialogs.LayoutMeasureHelper;
import com.app.EdugorillaTest1.CustomDialogs.ReportQuestionDialog;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.EdugorillaWebViewAdvanced;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemThree;
import com.app.EdugorillaTest1.Modals.TestModals.LanguageModalFull;
import com.app.EdugorillaTest1.Modals.TestModals.OptionsItems;
import com.app.EdugorillaTest1.Modals.TestModals.Que;
import com.app.EdugorillaTest1.Modals.TestModals.Question;
import com.app.EdugorillaTest1.Modals.TestModals.SectionQuestions;
import com.app.EdugorillaTest1.Modals.TestModals.SelectableOptionsItems;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainTestEngine;

import preferences.AppPreferences;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Registered as the selection listener so option taps can update the current question's answer
 * list through onItemSelected.
 */
public class TestEngineFragment extends Fragment implements SelectableViewHolder.OnItemSelectedListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Question count of this section, taken from sectionQuestions in onCreateView; the last
     * question number that AnswerLater and SaveAndNext advance to.
     */
    private int num_of_question;
    private TextView question_num, postive_marks, negative_marks;
    private AllTestData allTestData;
    private SectionQuestions sectionQuestions;

    private SingleQuestion singleQuestion;
    private MathView formula_webview;

    private RecyclerView recyclerView;
    private ArrayList<SelectableOptionsItems> mValues;
    private Spinner spinner_exam_language;
    private ArrayList<String> languages_array_list;
    private TreeMap<String, Integer> TreeMapLang;

    /**
     * One-based position of the shown question; list lookups subtract one, so question 1 is
     * element 0.
     */
    private int current_question = 1;
    private int current_section = 1;
    /**
     * Position of this fragment's section in the test's section list and in the Answers section
     * list; set from the ARG_SECTION_NUMBER argument.
     */
    private int index = 0;
    private String test_name;
    /**
     * Appended to every question and option HTML so each web view loads the MathJax renderer 50 ms
     * after the page's onload and typesets formulas.
     */
    private String script_string = "<script>window.onload = function(){setTimeout(function(){document.body.appendChild(document.createElement('script')).src = 'https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js'}, 50);}</script>";

    public String base_url = CommonMethods.getBaseUrl();
    /**
     * Records whether the current option rows were built in right-to-left mode, so
     * optionFillingInWebview can detect a switch to or from exam language 15 and rebuild them.
     */
    private boolean options_built_rtl = false;
    private EdugorillaWebViewAdvanced passage_view;

    /**
     * These five lists are parallel: element i of each belongs to option row i, so one index
     * reaches the web view, check mark, click overlay, inner layout and card of the same row.
     */
    private List<EdugorillaWebViewAdvanced> list = new ArrayList<>();
    private ArrayList<CheckedTextView> checkedTextViews = new ArrayList<>();
    private ArrayList<View> viewArray = new ArrayList<>();
    private ArrayList<LinearLayout> linearLayoutArrayList = new ArrayList<>();
    private ArrayList<CardView> cardViewArrayList = new ArrayList<>();

    private EditText et_answers;

    /**
     * Appends rows to the options container, each a card holding a horizontal layout (check mark
     * then web view) plus a full-size clickable overlay. The overlay is added after the layout, so
     * it sits on top inside the card and receives the row's taps. The fields color and context
     * must already be set, which optionFillingInWebview does before calling this. Each row adds
     * one element to every parallel list at the same position, and its inner layout starts out
     * GONE until optionFillingInWebview shows it.
     */
    public void createWebViewForOptions(int numberOfViewsToCreate, List<EdugorillaWebViewAdvanced> webViewList, List<CheckedTextView> checkedTextViews) {
        for (int i = 0; i < numberOfViewsToCreate; i++) {
            CardView cardView = new CardView(context, null);
            cardView.setCardElevation(2f);
            LinearLayout.LayoutParams details = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(details);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(
                    LinearLayout.HORIZONTAL);
            EdugorillaWebViewAdvanced webView = new EdugorillaWebViewAdvanced(context);
            CheckedTextView checkedTextView = new CheckedTextView(context);
            checkedTextView.setScaleX(0.8f);
            checkedTextView.setScaleY(0.8f);
            View view = new View(context);
            view.setFocusable(true);
            view.setClickable(true);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Exam language 15 is laid out right to left
            if(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15")){
                linearLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            }
            linearLayout.addView(checkedTextView);
            linearLayout.addView(webView);
            linearLayout.setPadding(5, 20, 5, 15);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            webViewList.add(webView);
            webView.setBackgroundColor(color.getColor(R.styleable.Dark_Mode_dm_option_background, Color.TRANSPARENT));
            webView.getSettings();
            linearLayoutArrayList.add(linearLayout);
            linearLayout.setVisibility(View.GONE);
            checkedTextViews.add(checkedTextView);
            cardView.addView(linearLayout);
            cardView.addView(view);
            cardView.setBackgroundResource(R.drawable.shadow_option);
            cardViewArrayList.add(cardView);
            viewArray.add(view);
            this.linearLayout.addView(cardView);
        }
    }
    /**
     * Styled attributes of the Dark_Mode set, read again and recycled on each
     * optionFillingInWebview call; the option web view background comes from here.
     */
    private TypedArray color;
    private Context context;

    private View rootview;
    private EdugorillaWebViewAdvanced question_view;
    private EdugorillaWebViewAdvanced i_frame;
    private NestedScrollView nestedScrollView;

    private boolean multiselect_type_question = false;
    private HtmlTextView questions_string;
    private LinearLayout linearLayout;

    /**
     * The host activity, which owns the shared Answers object and the section, tab and grid
     * navigation this fragment calls into.
     */
    private MainTestEngine actvity_handel;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static TestEngineFragment newInstance(int index, Bundle bundle) {
        // The caller's bundle is expected to carry the test data, section questions and test name;
        // only the section position is added here.
        TestEngineFragment fragment = new TestEngineFragment();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a MainTestEngine, since the cast runs before anything else and every
        // answer update goes through this reference.
        actvity_handel = (MainTestEngine) getContext();
        context = getContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Any missing or malformed argument in the block below ends the activity and returns the
        // inflated view with no fields bound.
        View testengine_view = inflater.inflate(R.layout.test_engine_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                if (bundle.getSerializable("all_data") != null) {
                    allTestData = (AllTestData) bundle.getSerializable("all_data");
                }
                index = bundle.getInt(ARG_SECTION_NUMBER);
                test_name = bundle.getString("test_name");

                sectionQuestions = (SectionQuestions) bundle.getSerializable("section_questions");
                // Resumes at the question number stored for this section, which setQuestionOnView
                // keeps up to date; a missing allTestData or section entry ends up in the catch
                // block.
                current_question = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getCurrent_question();
                num_of_question = sectionQuestions.getQuestions().size();
            } catch (Exception e) {
                // The view is returned unbound, so no other method here may run for this fragment
                // after this path.
                getActivity().finish();
                Toast.makeText(context, "Data not available", Toast.LENGTH_SHORT).show();
                return testengine_view;
            }

            et_answers = testengine_view.findViewById(R.id.et_answers);

            question_num = testengine_view.findViewById(R.id.question_number);
            postive_marks = testengine_view.findViewById(R.id.tv_positive_marks);
            negative_marks = testengine_view.findViewById(R.id.tv_negative_marks);

            question_view = testengine_view.findViewById(R.id.questions_view);
            rootview = testengine_view;
            // Consumes long presses so the view's default long-press handling does not run on the
            // question.
            question_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            ImageView report_icon = testengine_view.findViewById(R.id.iv_report);
            // The report icon is shown only outside white-label builds; the click listener is
            // attached in both cases but has effect only when the icon is visible.
            if(!CommonMethods.isWhiteLabelApp(context)) {
                report_icon.setVisibility(View.VISIBLE);
            }
            report_icon.setOnClickListener(v -> openReportDialog(this, v));
            nestedScrollView = testengine_view.findViewById(R.id.nestedscrollview);
            formula_webview = testengine_view.findViewById(R.id.formula_webview);
            spinner_exam_language = testengine_view.findViewById(R.id.spinner_exam_language);
            // Builds the spinner's labels from the allowed language codes: each code is looked up
            // in the full-name map, and TreeMapLang maps that name back to its code. If a lookup
            // fails, a toast shows the error and the spinner keeps the names collected so far; two
            // codes with the same full name leave one TreeMapLang entry.
            TreeMap<Integer, LanguageModalFull> languageModalFullTreeMap = allTestData.getLanguageModalFullTreeMap();
            ArrayItemThree arrayItemThree = allTestData.getArrayItemThree();
            languages_array_list = new ArrayList<>();
            TreeMapLang = new TreeMap<>();
            try {
                if (arrayItemThree.getArrayItemThreeList() != null) {
                    for (int i = 0; i < arrayItemThree.getArrayItemThreeList().size(); i++) {
                        languages_array_list.add(languageModalFullTreeMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name());
                        TreeMapLang.put(languageModalFullTreeMap.get(Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i))).getFull_name(), Integer.valueOf(arrayItemThree.getArrayItemThreeList().get(i)));
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_dropdown_item, languages_array_list);
            spinner_exam_language.setAdapter(arrayAdapter);
            spinner_exam_language.setOnItemSelectedListener(getExamLanguageSpinnerListner());
            // Preselects the spinner row whose code equals the stored exam language; if several
            // match, the last one wins. With no match the spinner keeps its first row.
            for (int i = 0; i < languages_array_list.size(); i++) {
                if (String.valueOf(TreeMapLang.get(languages_array_list.get(i))).equals(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)))) {
                    spinner_exam_language.setSelection(i);
                }
            }
            questions_string = testengine_view.findViewById(R.id.tv_question_test);
            i_frame = testengine_view.findViewById(R.id.iframe_view);
            passage_view = testengine_view.findViewById(R.id.passage_view);
            // Same as for the question view: long presses on the passage are consumed.
            passage_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            linearLayout = testengine_view.findViewById(R.id.options);
            // Runs only after every view field above is bound, since rendering touches all of
            // them.
            setQuestionOnView(current_question);
        } else {
            getActivity().finish();
            Toast.makeText(context, "Data not available", Toast.LENGTH_SHORT).show();
        }
        return testengine_view;
    }

    /**
     * Static so the lambda passes the fragment explicitly. It sends the question id, the numeric
     * test id, the section id, the section name in the current exam language, the question number
     * and the spinner's shown language. Any failure, such as no question shown yet or a
     * non-numeric test id, is only printed, and no dialog appears.
     */
    public static void openReportDialog(TestEngineFragment fragment, View v) {
        try {
            ReportQuestionDialog reportQuestionDialog = new ReportQuestionDialog(fragment.context, "Main Test", fragment.test_name);
            reportQuestionDialog.show(fragment.singleQuestion.getQid(), Integer.parseInt(fragment.allTestData.getArrayItemOne().getTest_id()), fragment.allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(fragment.index).getSection_id(), fragment.allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(fragment.index).getSection_name().getSectionName().get(String.valueOf(AppPreferences.getInt("exam_lang_default", 0))), fragment.current_question, fragment.spinner_exam_language.getSelectedItem().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the passage text for the given passage id in the stored exam language from this
     * section's passage JSON. Returns "" when the id, the language or the JSON is missing, so the
     * passage view then shows empty content.
     */
    private String findDataByPid(int pid) {
        String ans = "";
        try {
            ans = allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getPassage_object().getJSONObject(String.valueOf(pid)).getString(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ans;
    }

    /**
     * Turns option strings into OptionsItems, marking as checked the positions named in the saved
     * answer list. Types 1 and 3 look only at entry 0, for example answer list ["2"] checks the
     * third option. Type 2 checks every position whose string appears in the list. Any other type
     * returns an empty list.
     */
    private ArrayList<OptionsItems> generateItems(List<String> options, SingleQuestion single_question) {
        ArrayList<OptionsItems> itemsArrayList = new ArrayList<>();
        if (single_question.getQtmpl() == 1 || single_question.getQtmpl() == 3) {
            for (int j = 0; j < options.size(); j++) {

                if (!single_question.getAnswer_list().isEmpty() && Integer.parseInt(single_question.getAnswer_list().get(0)) == j) {
                    itemsArrayList.add(new OptionsItems(options.get(j), j, true, false));
                } else {
                    itemsArrayList.add(new OptionsItems(options.get(j), j, false, false));
                }
            }
        } else if (single_question.getQtmpl() == 2) {
            for (int j = 0; j < options.size(); j++) {
                if (!single_question.getAnswer_list().isEmpty() && single_question.getAnswer_list().contains(String.valueOf(j))) {
                    for (int i = 0; i < single_question.getAnswer_list().size(); i++) {
                        if (Integer.parseInt((single_question.getAnswer_list().get(i))) == j) {
                            itemsArrayList.add(new OptionsItems(options.get(j), j, true, false));
                        }
                    }
                } else {
                    itemsArrayList.add(new OptionsItems(options.get(j), j, false, false));
                }
            }
        }
        return itemsArrayList;
    }

    /**
     * On each pick, stores the chosen language's code as the exam language and re-renders the
     * current question in it. The null check skips rendering when the listener fires before the
     * options container has been bound.
     */
    private AdapterView.OnItemSelectedListener getExamLanguageSpinnerListner() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.putInt("exam_lang_default", TestEngineFragment.this
                        .TreeMapLang.get(languages_array_list.get(position)));
                if (linearLayout != null) setQuestionOnView(current_question);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    /**
     * Closes the record at pre_question: clears its current flag, stamps its end time and writes
     * it back through the section into the activity's Answers. Errors such as an out-of-range
     * number are only printed.
     */
    private void setQuestionNonCurrent(int pre_question) {
        try {
            Answers answers = actvity_handel.answers;
            Section section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> answers_section = section.getAnswers_list();
            SingleQuestion singleQuestiontest = answers_section.get(pre_question - 1);
            singleQuestiontest.setCuurent(false);
            singleQuestiontest.setEndTime(System.currentTimeMillis());
            answers_section.set(pre_question - 1, singleQuestiontest);
            section.setAnswers_list(answers_section);
            ArrayList<Section> sectionlist = answers.getSectionList();
            sectionlist.set(index, section);
            answers.setSectionList(sectionlist);
            actvity_handel.answers=answers;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(SelectableOptionsItems selectableItem) {
        ArrayList<String> answer_list;
        if (singleQuestion.getQtmpl() == 1 || singleQuestion.getQtmpl() == 3) {
            answer_list = singleQuestion.getAnswer_list();
            if (answer_list.isEmpty() == false) {
                answer_list.set(0, String.valueOf(selectableItem.getIndex()));
            } else {
                answer_list.add(String.valueOf(selectableItem.getIndex()));
            }
        } else if (singleQuestion.getQtmpl() == 2) {
            answer_list = singleQuestion.getAnswer_list();
            if (selectableItem.isSelected() == false) {
                answer_list.remove(String.valueOf(selectableItem.getIndex()));
            } else {
                answer_list.add(String.valueOf(selectableItem.getIndex()));
            }
        } else {
            return;
        }
        singleQuestion.setAnswer_list(answer_list);
        // Status 2 is set after every handled change, even when a type 2 deselection leaves the
        // list empty.
        singleQuestion.setStatus(2);
    }

    /**
     * Only for types 4 and 5. A non-empty field replaces the list's one entry, which is where
     * setQuestionOnView reads it back. An empty field leaves both the list and the status
     * unchanged.
     */
    public void saveEditTextAnswers(Context context) {
        if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5) {
            ArrayList<String> answers = singleQuestion.getAnswer_list();
            if (!LayoutMeasureHelper.isEditTextEmpty(et_answers)) {
                answers.clear(); answers.add(et_answers.getText().toString());
                singleQuestion.setAnswer_list(answers);
                singleQuestion.setStatus(2);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setDefLanguage();
    }

    /**
     * When lang_default still holds its unset value, the device language is mapped to a stored
     * code (en 1, hi 2, kn 3, es 6) without changing the locale on this call. Other device
     * languages leave it unset, so the mapping is tried again on the next resume. Once a code is
     * stored, the matching locale is applied through LocaleHelper; unlisted codes apply nothing.
     */
    public void setDefLanguage() {
        try {
           String language = Locale.getDefault().getLanguage();
           if (AppPreferences.getInt("lang_default", -34) == -34) {
               if (language.equals("en")) {
                   AppPreferences.putInt("lang_default", 1);
               } else if (language.equals("hi")) {
                   AppPreferences.putInt("lang_default", 2);
               } else if (language.equals("kn")) {
                   AppPreferences.putInt("lang_default", 3);
               } else if (language.equals("es")) {
                   AppPreferences.putInt("lang_default", 6);
               }
           } else if (AppPreferences.getInt("lang_default", -24) == 1) {
               LocaleHelper.onAttach(context, "en");
           } else if (AppPreferences.getInt("lang_default", -24) == 2) {
               LocaleHelper.onAttach(context, "hi");
           } else if (AppPreferences.getInt("lang_default", -24) == 3) {
               LocaleHelper.onAttach(context, "kn");
           } else if (AppPreferences.getInt("lang_default", -24) == 6) {
               LocaleHelper.onAttach(context, "es");
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }

    /**
     * Fills option rows for the given items, reusing rows built earlier where possible. Row i
     * shows item i, and rows beyond the item count keep the GONE state setQuestionOnView gave
     * their cards. Each call replaces mValues, so click handlers work on the current question's
     * items.
     */
    public void optionFillingInWebview(ArrayList<OptionsItems> optionsItems, boolean isMultiSelectionEnabled, Context context) {
        // Theme attributes are read again on each call, before any rows can be built below. The
        // previous call's array is recycled first.
        if (color != null) color.recycle();
        color = context.getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        this.context = context;
        mValues = new ArrayList<>();
        for (OptionsItems s : optionsItems) {
            mValues.add(new SelectableOptionsItems(s, s.isChecked(), s.isViewUpdate()));
        }
        // Rows are (re)built when the container holds fewer rows than options, the web view list
        // is shorter than the options, or the right-to-left mode differs from the mode the rows
        // were built in.
        if (linearLayout.getChildCount() < mValues.size() || this.list == null || (mValues.size() > this.list.size()) || (String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15") != options_built_rtl)) {
            int numberOfViewsToCreate;
            // With the direction unchanged, only the missing rows are appended. Example: 4 rows
            // exist, the new question has 5 options, so childCount 4 is less than 5 and 5 - 4 = 1
            // row is added. A direction change, or an empty container, rebuilds every row in the
            // new direction.
            if (linearLayout.getChildCount() != 0 && String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15") == options_built_rtl) {
                if(this.list != null && linearLayout.getChildCount() >= mValues.size()) {
                    numberOfViewsToCreate = mValues.size() - this.list.size();
                } else {
                    numberOfViewsToCreate = mValues.size() - linearLayout.getChildCount();
                }
            } else {
                // New lists are started here. Rows built earlier are removed from the container,
                // so its child count matches the lists again.
                linearLayout.removeAllViews();
                this.list = new ArrayList<>();
                this.checkedTextViews = new ArrayList<>();
                this.viewArray = new ArrayList<>();
                this.linearLayoutArrayList = new ArrayList<>();
                this.cardViewArrayList = new ArrayList<>();
                options_built_rtl = String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15");
                numberOfViewsToCreate = mValues.size();
            }
            // Appends the new rows to the same lists the loop below indexes, so every index below
            // the option count exists afterwards.
            createWebViewForOptions(numberOfViewsToCreate, list, checkedTextViews);
        }
        for (int i = 0; i < mValues.size(); i++) {
            final SelectableOptionsItems selectableItem = mValues.get(i);
            String option_content = selectableItem.getContent();
            String html = option_content + script_string;
            // The option HTML gets the same MathJax loader as the question text.
            this.list.get(i).setTestEngineContentAlignment(this.list.get(i), html);
            TypedValue typedValue = new TypedValue();

            // Chooses the theme's multiple-choice or single-choice check mark for the row, so the
            // indicator matches the question type.
            checkedTextViews.get(i).getContext().getTheme().resolveAttribute(isMultiSelectionEnabled ? android.R.attr.listChoiceIndicatorMultiple : android.R.attr.listChoiceIndicatorSingle, typedValue, true);
            int checkMarkDrawableResId = typedValue.resourceId;
            checkedTextViews.get(i).setCheckMarkDrawable(checkMarkDrawableResId);

            this.list.get(i).setVisibility(View.VISIBLE);
            viewArray.get(i).setVisibility(View.VISIBLE);
            checkedTextViews.get(i).setChecked(mValues.get(i).isSelected());
            checkedTextViews.get(i).setVisibility(View.VISIBLE);
            linearLayoutArrayList.get(i).setVisibility(View.VISIBLE);
            cardViewArrayList.get(i).setVisibility(View.VISIBLE);
            // Each call replaces the row's listener, so the captured selectableItem is always the
            // item from this call's mValues.
            viewArray.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a single option the tap only toggles that option, whether or not
                    // multiple selection is enabled.
                    if (mValues.size() == 1) {
                        if (selectableItem.isSelected() == true) {
                            selectableItem.setSelected(false);
                        } else {
                            selectableItem.setSelected(true);
                        }
                        checkedTextViews.get(0).setChecked(selectableItem.isSelected());
                        onItemSelected(selectableItem);
                    }
                    if (mValues.size() >= 2) {
                        // Single selection clears every checked item and its check mark first,
                        // then checks the tapped item by matching its index, so at most one stays
                        // selected. onItemSelected then stores that index as entry 0 of the answer
                        // list.
                        if (!isMultiSelectionEnabled) {
                            int index = 0;
                            for (SelectableOptionsItems s : mValues) {
                                index++;
                                if (s.isSelected() == true) {
                                    checkedTextViews.get(index - 1).setChecked(false);
                                    s.setSelected(false);
                                }
                            }
                            index = 0;
                            for (SelectableOptionsItems s : mValues) {
                                index++;
                                if (s.getIndex() == selectableItem.getIndex()) {
                                    selectableItem.setSelected(true);
                                    checkedTextViews.get(index - 1).setChecked(true);
                                    onItemSelected(selectableItem);
                                    break;
                                }
                            }
                        } else {
                            // Multiple selection flips only the tapped item and passes it to
                            // onItemSelected, which adds or removes its index.
                            int index = 0;
                            for (SelectableOptionsItems s : mValues) {
                                index++;
                                if (s.equals(selectableItem)) {
                                    selectableItem.setSelected(!selectableItem.isSelected());
                                    onItemSelected(selectableItem);
                                    checkedTextViews.get(index - 1).setChecked(selectableItem.isSelected());
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public void setQuestionOnView(int current_question) {
        Answers answers = actvity_handel.answers;
        for (int i = 0; i < cardViewArrayList.size(); i++) {
            cardViewArrayList.get(i).setVisibility(View.GONE);
        }
        // Holds the number shown before this call. When it is 1, neither the previous record is
        // closed nor the new one flagged current.
        int previous_question = this.current_question;
        if (previous_question != 1) {
            setQuestionNonCurrent(previous_question);
        }
        this.current_question = current_question;
        // Saving the number in the test data lets onCreateView resume this section at the same
        // question when the fragment is recreated.
        allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).setCurrent_question(this.current_question);
        if (answers != null && answers.getSectionList() != null && answers.getSectionList().get(index) != null) {
            singleQuestion = answers.getSectionList().get(
                    index).getAnswers_list().get(current_question - 1);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
            return;
        }
        et_answers.setText("");
        if (previous_question != 1) {
            singleQuestion.setCuurent(true);
        }
        // A record with no answer gets status 4 each time it is shown.
        if (singleQuestion.getAnswer_list().size() == 0) {
            singleQuestion.setStatus(4);
        }
        questions_string.setHtml("");
        question_view.setVisibility(View.GONE);
        i_frame.setVisibility(View.GONE);
        formula_webview.setVisibility(View.GONE);
        Question question = sectionQuestions.getQuestions().get(current_question - 1);
        singleQuestion.setStartTime(System.currentTimeMillis());
        // The question text is picked by the stored exam language; here the fallback code is 1,
        // not 0 as in the other reads.
        Que que = question.getQuestionDetail().getQuestion_detail().get(String.valueOf(AppPreferences.getInt("exam_lang_default", 1)));
        singleQuestion.setQid(question.getQid());
        singleQuestion.setQtmpl(question.getQtmpl());
        singleQuestion.setLang_code(String.valueOf(AppPreferences.getInt("exam_lang_default", 0)));
        if (que.getFname() != null && question.getFid() != null) {
            String url;
            // Joins base URL and file path with exactly one slash. Example: fid 7 and file name
            // a.html give base + "static/media/qdump/7/a.html" when the base ends in a slash, and
            // base + "/static/media/qdump/7/a.html" otherwise.
            if (base_url.endsWith("/")) {
                url = base_url + "static/media/qdump/" + question.getFid() + "/" + que.getFname();
            } else {
                url = base_url + "/static/media/qdump/" + question.getFid() + "/" + que.getFname();
            }
            i_frame.loadUrl(url);
            i_frame.setVisibility(View.VISIBLE);
        } else {
            i_frame.setVisibility(View.GONE);
        }
        question_num.setText("Q. " + current_question + "/" + num_of_question);
        postive_marks.setText("+" + question.getMax_marks());
        negative_marks.setText("-" + question.getNeg_marks());
        String question_string = que.getQ_string() + script_string;
        question_view.setTestEngineContentAlignment(question_view, question_string);
        question_view.getSettings();
        question_view.setVisibility(View.VISIBLE);
        // Restores a typed answer from entry 0 of the list, where saveEditTextAnswers and
        // AnswerLater store it.
        if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5) {
            if (singleQuestion.getAnswer_list().size() > 0) {
                et_answers.setText(singleQuestion.getAnswer_list().get(0));
            }
        }
        // Types 1 and 3 fill single-choice rows and type 2 multi-choice rows. Type 4 shows a
        // signed decimal number field and type 5 a text field, hiding the options container. Any
        // other type changes neither the container nor the field's visibility.
        ArrayList<OptionsItems> optionsItems = generateItems(que.getQ_options(), singleQuestion);
        if (singleQuestion.getQtmpl() == 1 || singleQuestion.getQtmpl() == 3) {
            et_answers.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            optionFillingInWebview(optionsItems, false, context);
        } else if (singleQuestion.getQtmpl() == 2) {
            et_answers.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            optionFillingInWebview(optionsItems, true, context);
        } else if (singleQuestion.getQtmpl() == 4) {
            et_answers.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            linearLayout.setVisibility(View.GONE);
            et_answers.setVisibility(View.VISIBLE);
        } else if (singleQuestion.getQtmpl() == 5) {
            et_answers.setInputType(InputType.TYPE_CLASS_TEXT);
            linearLayout.setVisibility(View.GONE);
            et_answers.setVisibility(View.VISIBLE);
        }
        // The answer field follows exam language 15's right-to-left layout only while it is shown;
        // otherwise it is reset to left-to-right.
        if (et_answers.getVisibility() == View.VISIBLE && String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15")) {
            et_answers.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            et_answers.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            et_answers.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            et_answers.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        actvity_handel.answers=answers;
        // Refreshes the host's question grid so it reflects this question's status and the new
        // position.
        actvity_handel.setUpGrid();
        // Passage id 0 means the question has no passage.
        if (question.getPid() != 0) {
            String passage = findDataByPid(question.getPid());
            passage_view.setTestEngineContentAlignment(passage_view, passage);
            passage_view.setVisibility(View.VISIBLE);
        } else {
            passage_view.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing on question 1 except refreshing the grid.
     */
    public void PreviousQuestion(Context context) {
        if (current_question > 1) {
            setQuestionOnView(current_question - 1);
        }
        actvity_handel.setUpGrid();
    }

    /**
     * Empties the answer list and sets status 4, then re-renders the same question so the options
     * and answer field show as cleared.
     */
    public void ClearResponse(Context context) {
        singleQuestion.setStatus(4);
        ArrayList<String> listEmpty = new ArrayList<>();
        singleQuestion.setAnswer_list(listEmpty);
        setQuestionOnView(current_question);
    }

    /**
     * Types 4 and 5 first copy a non-empty field into entry 0 of the list. Any answered question
     * gets status 6 and an unanswered one status 1. The record is closed and written back, then
     * the next question is shown. On the last question, control goes to the parent section, the
     * next tab or the section-timing dialog, depending on the host's settings.
     */
    public void AnswerLater(Context context) {
        if (singleQuestion.getQtmpl() == 4 || singleQuestion.getQtmpl() == 5) {
            ArrayList<String> answers = singleQuestion.getAnswer_list();
            if (!LayoutMeasureHelper.isEditTextEmpty(et_answers)) {
                answers.clear(); answers.add(et_answers.getText().toString());
            }
            singleQuestion.setAnswer_list(answers);
            singleQuestion.setStatus(6);
        }
        if (singleQuestion.getAnswer_list().size() != 0) {
            Answers answers = actvity_handel.answers;
            Section section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> answers_section = section.getAnswers_list();
            singleQuestion.setCuurent(false);
            singleQuestion.setStatus(6);
            singleQuestion.setEndTime(System.currentTimeMillis());
            answers_section.set(current_question - 1, singleQuestion);
            section.setAnswers_list(answers_section);
            ArrayList<Section> sectionlist = answers.getSectionList();
            sectionlist.set(index, section);
            answers.setSectionList(sectionlist);
            actvity_handel.answers=answers;


            if (current_question < num_of_question) {
                // The pre-increment updates the field first, so setQuestionOnView sees the new
                // number as its previous one; the question being left was already closed above.
                setQuestionOnView(++current_question);
            } else if (current_question == num_of_question) {
                // With parent section details present, the host moves to the parent tab using this
                // section's id. Otherwise it changes tab directly, unless section timing is on, in
                // which case it shows the timing dialog.
                if (allTestData.getArrayItemOne().getParentSectionDetails() != null) {
                    actvity_handel.changeSectionTabInParent(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_id());
                } else {
                    if (actvity_handel.isSecTime == false) {
                        actvity_handel.changeTab();
                    } else {
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }
        } else {

            singleQuestion.setStatus(1);
            Answers answers = actvity_handel.answers;
            Section section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> answers_section = section.getAnswers_list();
            singleQuestion.setCuurent(false);
            singleQuestion.setEndTime(System.currentTimeMillis());
            answers_section.set(current_question - 1, singleQuestion);
            section.setAnswers_list(answers_section);
            ArrayList<Section> sectionlist = answers.getSectionList();
            sectionlist.set(index, section);
            answers.setSectionList(sectionlist);
            actvity_handel.answers=answers;
            if (current_question < num_of_question) {
                setQuestionOnView(++current_question);
            } else if (current_question == num_of_question) {
                if (allTestData.getArrayItemOne().getParentSectionDetails() != null) {
                    actvity_handel.changeSectionTabInParent(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_id());
                } else {
                    if (actvity_handel.isSecTime == false) {
                        actvity_handel.changeTab();
                    } else {
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }
        }
        actvity_handel.setUpGrid();
        // Also calls the host's intiatePause with false, which only this navigation method does.
        actvity_handel.intiatePause(false);
    }

    /**
     * Closes the current record and moves on like AnswerLater, without changing a non-empty
     * answer's status. Only the answer list is read here, so a typed answer for types 4 and 5
     * counts only if saveEditTextAnswers copied it from the field first.
     */
    public void SaveAndNext(Context context) {
        if (singleQuestion.getAnswer_list().size() != 0) {
            Answers answers = actvity_handel.answers;
            Section section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> answers_section = section.getAnswers_list();
            singleQuestion.setCuurent(false);
            singleQuestion.setEndTime(System.currentTimeMillis());
            answers_section.set(current_question - 1, singleQuestion);
            section.setAnswers_list(answers_section);
            ArrayList<Section> sectionlist = answers.getSectionList();
            sectionlist.set(index, section);
            answers.setSectionList(sectionlist);
            actvity_handel.answers=answers;
            if (current_question < num_of_question) {
                setQuestionOnView(++current_question);
            } else if (current_question == num_of_question) {
                if (allTestData.getArrayItemOne().getParentSectionDetails() != null) {
                    actvity_handel.changeSectionTabInParent(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_id());
                } else {
                    if (actvity_handel.isSecTime == false) {
                        actvity_handel.changeTab();
                    } else {
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }
        } else {
            // With no answer stored, the question leaves with status 4, the same status
            // setQuestionOnView gives an unanswered record.
            singleQuestion.setStatus(4);
            Answers answers = actvity_handel.answers;
            Section section = answers.getSectionList().get(index);
            ArrayList<SingleQuestion> answers_section = section.getAnswers_list();
            singleQuestion.setCuurent(false);
            singleQuestion.setEndTime(System.currentTimeMillis());
            answers_section.set(current_question - 1, singleQuestion);
            section.setAnswers_list(answers_section);
            ArrayList<Section> sectionlist = answers.getSectionList();
            sectionlist.set(index, section);
            answers.setSectionList(sectionlist);
            actvity_handel.answers=answers;
            if (current_question < num_of_question) {
                setQuestionOnView(++current_question);
            } else if (current_question == num_of_question) {
                if (allTestData.getArrayItemOne().getParentSectionDetails() != null) {
                    actvity_handel.changeSectionTabInParent(allTestData.getArrayItemOne().getSectionDetails().getSectionsList().get(index).getSection_id());
                } else {
                    if (actvity_handel.isSecTime == false) {
                        actvity_handel.changeTab();
                    } else {
                        actvity_handel.showAlertDialogForSectionTiming();
                    }
                }
            }
        }
        actvity_handel.setUpGrid();
    }
}
