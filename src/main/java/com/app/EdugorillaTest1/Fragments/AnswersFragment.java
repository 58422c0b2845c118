/*
 * Fetches the answers for one test section from the API and shows them one question at a time,
 * with the options colored by the user's choice and the correct choice, plus the explanation, an
 * attached media file and a linked passage. getData's response goes through parseData, which turns
 * positional JSON arrays into AnswersModal items, and then into populateUi for the first question.
 * gotoQuestion, nextQuestion and previousQueston move current_question and render again. Option
 * cards are kept in four parallel lists, reused from one question to the next and rebuilt when the
 * text direction flips. onCreate must run before onCreateView, and the navigation methods need the
 * answer list that the response fills in.
 */
package com.app.EdugorillaTest1.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.ReportQuestionDialog;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.EdugorillaWebViewAdvanced;
import com.app.EdugorillaTest1.Helpers.Shuffle;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.Modals.AnswerItemModal;
import com.app.EdugorillaTest1.Modals.AnswersModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.ActivityAnswers;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;
import preferences.AppPreferences;

public class AnswersFragment extends Fragment {

    @BindView(R.id.tv_answer)
    public TextView tv_answer;
    @BindView(R.id.question_view)
    public EdugorillaWebViewAdvanced question_view;
    @BindView(R.id.question_view2)
    public HtmlTextView question_view2;
    @BindView(R.id.i_frame)
    public EdugorillaWebViewAdvanced i_frame;
    @BindView(R.id.formula_webview)
    public MathView formula_webview;
    @BindView(R.id.ll_main)
    public LinearLayout ll_main;

    @BindView(R.id.explnation_webview)
    public MathView explnation_webview;
    @BindView(R.id.tv_explanations)
    public EdugorillaWebViewAdvanced tv_explanations;
    @BindView(R.id.lable_explanation)
    public TextView lable_explanation;
    @BindView(R.id.explanation)
    public EdugorillaWebViewAdvanced explanation;

    @BindView(R.id.passage_view)
    public EdugorillaWebViewAdvanced passage_view;

    @BindView(R.id.question_number)
    public TextView question_numberr;
    @BindView(R.id.answer_progress)
    public LinearLayout progressBar;
    @BindView(R.id.options_answer)
    public LinearLayout options_answer;
    @BindView(R.id.tv_time_per_question)
    public TextView tv_time_per_question;
    @BindView(R.id.iv_bookmark)
    public ImageView iv_bookmark;
    @BindView(R.id.iv_report_question)
    public ImageView iv_report_question;
    /**
     * Set from parseData's return value, so after a response it is the same list object as
     * answerList.
     */
    public ArrayList<AnswersModal> list;
    public int current_section = 0;
    /**
     * Zero-based index into answerList; the question number shown to the user is this value plus
     * one.
     */
    public int current_question = 0;
    /**
     * The host context cast in onCreate; the bottom grid summary is pushed to it after each
     * render.
     */
    private ActivityAnswers activityAnswers;
    /**
     * Kept so that onDestroy can cancel a request that is still pending.
     */
    private Call<String> call;
    /**
     * Styled attributes of the current theme, obtained in onCreateView; populateUi reads the
     * question frame background from it.
     */
    private TypedArray color;
    private String section_name;
    private Context context;
    /**
     * rid and sid are the two parameters of the answers request; id is passed on to the report
     * dialog.
     */
    private int rid;
    private String sid;
    private int id;
    /**
     * Filled by parseData and read by every navigation and grid method; it stays null until a
     * response has been parsed.
     */
    private ArrayList<AnswersModal> answerList;
    // Appended to HTML content so MathJax is loaded after the page and renders the formulas
    private String script_string = "<script>window.onload = function(){setTimeout(function(){document.body.appendChild(document.createElement('script')).src = 'https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js'}, 50);}</script>";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Records whether the current option cards were built right-to-left (language code 15), so
     * that a change of language forces a full rebuild.
     */
    private boolean options_built_rtl = false;
    /**
     * The four lists are parallel: index i in each one belongs to the same option card, so they
     * must always grow and be cleared together.
     */
    private List<CardView> cardViewList = new ArrayList<>();
    private List<TextView> textViewsNumber = new ArrayList<>();
    private List<TextView> textViewsStatus = new ArrayList<>();
    private List<EdugorillaWebViewAdvanced> webViewList = new ArrayList<>();
    /**
     * Maps a passage id, as a string, to an object keyed by language code; it stays null when the
     * response has no usable "passages" entry.
     */
    private JSONObject passageJsonObject;

    /**
     * Packs the four values into the argument Bundle, which onCreate reads back under the same
     * keys.
     */
    public static AnswersFragment newInstance(int rid, String sid, String section_name, int id) {
        AnswersFragment fragment = new AnswersFragment();
        Bundle args = new Bundle();
        args.putInt("rid", rid);
        args.putString("section_name", section_name);
        args.putString("sid", sid);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each element of data is a positional array: 0 id, 1 correct flag, 2 question HTML, 3
     * options, 4 correct option indices, 5 user input, 6 explanation, 7 and 8 file id and name, 9
     * order signs, 10 template, 11 time, 12 set question id, 13 language code, 14 passage id, 16
     * bookmark. A missing required index throws JSONException and aborts the whole parse. When
     * shuffle is set, the list is replaced by the one Shuffle returns.
     */
    private ArrayList<AnswersModal> parseData(JSONArray data, boolean shuffle) throws JSONException {
        answerList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONArray mainarray = data.getJSONArray(i);
            AnswersModal answersModal = new AnswersModal();
            answersModal.setId(mainarray.getString(0));
            answersModal.setCorrect(mainarray.getString(1));
            answersModal.setQtmpl(mainarray.getInt(10));
            answersModal.setBookmark(mainarray.getBoolean(16));
            answersModal.setQuestionString(mainarray.getString(2));
            answersModal.setLang_code(mainarray.getString(13));
            ArrayList<String> q_list1 = new ArrayList<>();
            for (int j = 0; j < mainarray.getJSONArray(3).length(); j++) {
                q_list1.add(mainarray.getJSONArray(3).getString(j));
            }
            answersModal.setOptionsString(q_list1);
            ArrayList<String> c_list = new ArrayList<>();
            for (int j = 0; j < mainarray.getJSONArray(4).length(); j++) {
                c_list.add(mainarray.getJSONArray(4).getString(j));
            }
            answersModal.setCorrectAnswer(c_list);
            ArrayList<String> u_list = new ArrayList<>();
            // If index 5 is absent or not an array, the user input stays empty, and the grid and
            // option coloring then treat the question as unattempted.
            try {
                for (int j = 0; j < mainarray.getJSONArray(5).length(); j++) {
                    u_list.add(mainarray.getJSONArray(5).getString(j));
                }
            } catch (Exception e) {
            }
            answersModal.setUserInput(u_list);
            answersModal.setExplaination(mainarray.getString(6));
            answersModal.setfId(mainarray.getString(7));
            answersModal.setfName(mainarray.getString(8));
            answersModal.setTime(mainarray.getInt(11));
            answersModal.setSetQid(mainarray.getString(12));
            Timber.d("Qid: " + mainarray.getString(12));
            JSONArray orderJSONArray = mainarray.getJSONArray(9);
            ArrayList<Integer> orderSignList = new ArrayList<>();
            for (int j = 0; j < orderJSONArray.length(); j++) {
                orderSignList.add(orderJSONArray.getInt(j));
            }
            // A missing or non-integer passage id is only logged, so setPid is never called and
            // the question renders without a passage unless the model's default differs.
            try {
                answersModal.setPid(mainarray.getInt(14));
            } catch (Exception e) {
                e.printStackTrace();
            }
            answersModal.setOrderSign(orderSignList);
            answerList.add(answersModal);
        }

        if (shuffle) {
            Shuffle shuffle1 = new Shuffle();
            answerList = shuffle1.startAnswerDataShuffle(answerList);
        }
        return answerList;
    }

    /**
     * Renders the question at pos. It first hides and resets every existing option card, so cards
     * that are not needed stay hidden. The language code is stored in preferences before anything
     * else, because the answer text, the option cards and the passage lookup all read it from
     * there. Callers set current_question to pos first, since the number label and the report
     * dialog use current_question.
     */
    @SuppressLint("SetTextI18n")
    private void populateUi(final int pos) {
        final AnswerItemModal answerItemModal = new AnswerItemModal();
        for (int i = 0; i < cardViewList.size(); i++) {
            cardViewList.get(i).setBackgroundResource(R.drawable.shadow_option);
            cardViewList.get(i).setVisibility(View.GONE);
            textViewsStatus.get(i).setVisibility(View.GONE);
            textViewsStatus.get(i).setTextColor(Color.WHITE);
            textViewsNumber.get(i).setTextColor(Color.BLACK);
            textViewsNumber.get(i).setText("");
        }
        // With no parsed data there is nothing to show, so a message is shown and the host
        // activity is closed.
        if (answerList == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            ((Activity) context).finish();
        } else {
            lable_explanation.setVisibility(View.GONE);
            final AnswersModal answersModal = answerList.get(pos);
            String url = CommonMethods.getBaseUrl();
            // A language code that is not numeric throws NumberFormatException here; gotoQuestion
            // turns that into a message and finish, while nextQuestion and previousQueston do not
            // catch it.
            AppPreferences.putInt("exam_lang_default", Integer.parseInt(answersModal.getLang_code()));
            i_frame.setVisibility(View.GONE);
            question_view2.setVisibility(View.GONE);
            question_view.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
            formula_webview.setVisibility(View.GONE);
            i_frame.getSettings().setUserAgentString("Android");
            String mathjax_script = answersModal.getQuestionString() + script_string;
            i_frame.setTestEngineContentAlignment(i_frame, mathjax_script);
            i_frame.setBackgroundColor(color.getColor(R.styleable.Dark_Mode_dm_option_background, 0));
            i_frame.getSettings();
            i_frame.setVisibility(View.VISIBLE);
            explanation.setOnLongClickListener(v -> true);
            i_frame.setOnLongClickListener(v -> true);
            // The server may send the literal text "null" for these fields, so that text is
            // treated the same as a missing file.
            if (answersModal.getfName() != null && answersModal.getfId() != null && !answersModal.getfName().equals("null") && !answersModal.getfId().equals("null")) {
                // Only one slash is ever placed between the base and the media path: a base of
                // "host/" and one of "host" both produce "host/static/media/qdump/" followed by
                // fId, "/" and fName.
                url = (url.endsWith("/") ? (url + "static/media/qdump/") : (url + "/static/media/qdump/")) + answersModal.getfId() + "/" + answersModal.getfName();
                question_view.loadUrl(url);
                question_view.setBackgroundColor(Color.TRANSPARENT);
                question_view.setVisibility(View.VISIBLE);
            } else {
                question_view.setVisibility(View.GONE);
            }
            answerItemModal.setOptions(answersModal.getOptionsString());
            answerItemModal.setCorrect(answersModal.getCorrectAnswer());
            answerItemModal.setUser_input(answersModal.getUserInput());
            // Templates 1, 2 and 3 are choice questions shown as option cards; any other template
            // shows only the first correct answer as text.
            if (answersModal.getQtmpl() == 1 || answersModal.getQtmpl() == 2 || answersModal.getQtmpl() == 3) {
                optionFillingInWebview(answerItemModal);
                options_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.GONE);
            } else {
                // Expects at least one entry in the correct answer list for non-choice templates.
                String answer = answersModal.getCorrectAnswer().get(0);
                tv_answer.setText(getString(R.string.correct_ans_is) + answer);
                options_answer.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                // Language code 15 is laid out right-to-left, matching the direction check used
                // when building option cards.
                if (String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15")) {
                    tv_answer.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    tv_answer.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    tv_answer.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    tv_answer.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }
            // A time of zero is taken as no recorded time, so the label is cleared instead of
            // showing a zero duration.
            if (answersModal.getTime() != 0) {
                tv_time_per_question.setText(context.getString(R.string.time_taken) + Utils.convertDuration(answersModal.getTime()));
            } else {
                tv_time_per_question.setText("");
            }
            Timber.d("EXPLANATIONS: %s", answersModal.getExplaination());
            // The explanation counts as present only when it is non-null, not the text "null" and
            // not empty.
            if (answersModal.getExplaination() != null && !answersModal.getExplaination().equals("null") && !answersModal.getExplaination().equals("")) {
                String mathjax_script_exp = answersModal.getExplaination() + script_string;
                explanation.setTestEngineContentAlignment(explanation, mathjax_script_exp);
                explanation.getSettings();
                explanation.setVisibility(View.VISIBLE);
                explnation_webview.setVisibility(View.GONE);
                tv_explanations.setVisibility(View.GONE);
                // The explanation label is revealed only once the page has finished loading, so it
                // does not appear above a blank area.
                explanation.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        lable_explanation.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                lable_explanation.setVisibility(View.GONE);
                tv_explanations.setVisibility(View.GONE);
                explanation.setVisibility(View.GONE);
            }
            question_numberr.setText(context.getString(R.string.question_number) + " " + (current_question + 1));
            // This only ever shows the bookmark icon; checkBookmarkStatus, called after populateUi
            // by the navigation methods, also hides it.
            if (answersModal.isBookmark()) iv_bookmark.setVisibility(View.VISIBLE);
            // The grid is rebuilt on every render so that the highlighted cell follows
            // current_question.
            activityAnswers.updateBottomCard(getAnswerGridItemList());
            if (!CommonMethods.isWhiteLabelApp(context)) iv_report_question.setVisibility(View.VISIBLE);
            iv_report_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportQuestionDialog customDialog = new ReportQuestionDialog(context, "Solutions", AppPreferences.getString("test_name", ""));
                    customDialog.show(answersModal.getSetQid(), id, sid, section_name, current_question + 1, "");
                }
            });
            // The passage shows only when the question has a nonzero passage id and the response
            // carried passages.
            if (answersModal.getPid() != 0 && passageJsonObject != null) {
                String data = findDataByPid(answersModal.getPid());
                passage_view.setTestEngineContentAlignment(passage_view, data);
                passage_view.setOnLongClickListener(v -> true);
                passage_view.setVisibility(View.VISIBLE);
            } else {
                passage_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends optionSize new cards to options_answer and to the four parallel lists, so new
     * indices continue after any cards already there. Each card holds a vertical layout: a row
     * with the option label and its web view, then a status text below. The layout is made
     * right-to-left when the stored language code is 15, which is why a change of language needs a
     * rebuild.
     */
    public void creatWebview(int optionSize) {
        for (int i = 0; i < optionSize; i++) {
            CardView cardView = new CardView(context, null);
            cardView.setCardElevation(2);
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            /////layout
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            layout.setPadding(6, 5, 6, 5);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            if (String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15")) {
                linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams viewGroup = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setPadding(10, 10, 10, 10);
            textView.setLayoutParams(viewGroup);
            textView.setText("");
            layout.addView(textView);
            EdugorillaWebViewAdvanced webView = new EdugorillaWebViewAdvanced(context);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(webView);
            layout.setBackgroundColor(Color.TRANSPARENT);
            linearLayout.addView(layout);
            TextView textView_wrong_option = new TextView(context);
            ViewGroup.LayoutParams viewGroup_wrong_option = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView_wrong_option.setLayoutParams(viewGroup_wrong_option);
            textView_wrong_option.setTextColor(Color.WHITE);
            textView_wrong_option.setText("Wrong Answer");
            textView_wrong_option.setPadding(15, 0, 15, 10);
            linearLayout.addView(textView_wrong_option);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            //// fill in arrayList
            cardView.addView(linearLayout);
            cardView.setBackgroundResource(R.drawable.shadow_option);
            options_answer.addView(cardView);
            cardViewList.add(cardView);
            textViewsNumber.add(textView);
            textViewsStatus.add(textView_wrong_option);
            webViewList.add(webView);
            webView.setOnLongClickListener(v -> true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * Reads the bookmark of the current question and both shows and hides the icon, unlike
     * populateUi, which only shows it.
     */
    private void checkBookmarkStatus() {
        if (answerList.get(current_question).isBookmark()) iv_bookmark.setVisibility(View.VISIBLE);
        else iv_bookmark.setVisibility(View.GONE);
    }

    /**
     * Assumes the host is an ActivityAnswers; any other host makes the cast throw. Arguments are
     * read here, so the fragment must be created through newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAnswers = (ActivityAnswers) getContext();
        rid = getArguments().getInt("rid");
        sid = getArguments().getString("sid");
        id = getArguments().getInt("id");
        section_name = getArguments().getString("section_name");
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answers, container, false);
        ButterKnife.bind(this, view);
        // Must precede getData, since the response handler ends in populateUi, which reads color.
        // The array of an earlier view is recycled first.
        if (color != null) color.recycle();
        color = context.getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        getData();
        return view;
    }

    /**
     * Cancels the answers request if one was started, so that its response is not handled after
     * the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) call.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Makes sure there are enough cards for the options and then fills and colors them. For
     * example, with 4 cards built in the same direction and a question of 5 options, the child
     * count 4 is below 5, the inner check 4 >= 5 fails, and optionSize becomes 5 - 4 = 1, so one
     * card is added. With fewer options than cards nothing is built, and the extra cards stay
     * hidden from the reset in populateUi.
     */
    public void optionFillingInWebview(AnswerItemModal answerItemModal) {
        int optionSize = 0;
        if (options_answer.getChildCount() < answerItemModal.getOptions().size() ||
                cardViewList.size() < answerItemModal.getOptions().size() ||
                cardViewList == null ||
                options_built_rtl != String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15")) {
            // Reaching the incremental branch needs cards to exist already and the direction to be
            // unchanged; otherwise everything is rebuilt.
            if (options_answer.getChildCount() != 0 &&
                    options_built_rtl == String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15")) {
                if (cardViewList != null && options_answer.getChildCount() >= answerItemModal.getOptions().size()) {
                    optionSize = answerItemModal.getOptions().size() - cardViewList.size();
                } else
                    optionSize = answerItemModal.getOptions().size() - options_answer.getChildCount();
            } else {
                // Direction changed or nothing built yet: drop the old cards, start fresh lists
                // and build a card for every option.
                options_answer.removeAllViews();
                cardViewList = new ArrayList<>();
                textViewsNumber = new ArrayList<>();
                textViewsStatus = new ArrayList<>();
                webViewList = new ArrayList<>();
                options_built_rtl = String.valueOf(AppPreferences.getInt("exam_lang_default", 0)).equals("15");
                optionSize = answerItemModal.getOptions().size();
            }
            creatWebview(optionSize);
        }
        for (int i = 0; i < answerItemModal.getOptions().size(); i++) {
            CommonMethods.getBaseUrl();
            // Option label: a, b, c, ...
            String output_string = Character.toString((char) ((i + 1) + 96));
            cardViewList.get(i).setVisibility(View.VISIBLE);
            textViewsNumber.get(i).setText(output_string + " )");
            String mathjax_script = answerItemModal.getOptions().get(i) + script_string;
            webViewList.get(i).setTestEngineContentAlignment(webViewList.get(i), mathjax_script);
            textViewsStatus.get(i).setVisibility(View.GONE);
            webViewList.get(i).setVisibility(View.VISIBLE);
            webViewList.get(i).setBackgroundColor(Color.TRANSPARENT);
            // User input and correct answers are zero-based option indices stored as strings; a
            // value that is not an integer throws NumberFormatException.
            if (answerItemModal.getUser_input().size() != 0) {
                for (int k = 0; k < answerItemModal.getUser_input().size(); k++) {
                    if (i == Integer.valueOf(answerItemModal.getUser_input().get(k))) {
                        c5.a_2.a(context, R.color.html_red, textViewsNumber.get(i));
                        textViewsStatus.get(i).setText(context.getString(R.string.wrong_answer));
                        cardViewList.get(i).setBackgroundResource(R.drawable.shadow_option_red);
                        c5.a_2.a(context, R.color.html_red, textViewsStatus.get(i));
                        textViewsStatus.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
            // This loop runs after the user-input loop, so an option that was both chosen and
            // correct ends up green with the correct-answer text. For example, input ["1"] and
            // correct ["2"] mark b red as wrong and c green.
            for (int k = 0; k < answerItemModal.getCorrect().size(); k++) {
                if (i == Integer.valueOf(answerItemModal.getCorrect().get(k))) {
                    c5.a_2.a(context, R.color.html_green, textViewsNumber.get(i));
                    textViewsStatus.get(i).setText(context.getString(R.string.correct_answer));
                    cardViewList.get(i).setBackgroundResource(R.drawable.shadow_option_green);
                    textViewsStatus.get(i).setVisibility(View.VISIBLE);
                    c5.a_2.a(context, R.color.html_green, textViewsStatus.get(i));
                }
            }
        }
    }

    /**
     * Any exception raised while rendering, for example from an index outside the list, is turned
     * into a message and closes the host activity.
     */
    public void gotoQuestion(int current_question) {
        this.current_question = current_question;
        try {
            populateUi(current_question);
            checkBookmarkStatus();
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.network_failed), Toast.LENGTH_LONG).show();
            ((Activity) context).finish();
        }
    }

    /**
     * Does nothing on the last question; otherwise it advances one question and renders again.
     */
    public void nextQuestion() {
        if (current_question < answerList.size() - 1) {
            current_question++;
            populateUi(current_question);
            checkBookmarkStatus();
        }
    }

    /**
     * Builds one grid cell per question, numbered from 1. A question counts as attempted when its
     * user input is not empty, and as correct only when compareList matches the user input exactly
     * against the correct answers. An empty input is always marked not correct.
     */
    public ArrayList<AnswerGridItemModal> getAnswerGridItemList() {
        ArrayList<AnswerGridItemModal> list = new ArrayList<>();
        for (int i = 0; i < answerList.size(); i++) {
            AnswerGridItemModal gridItem = new AnswerGridItemModal();
            AnswersModal answerItem = answerList.get(i);
            gridItem.setNumber(i + 1);
            if (i == current_question) gridItem.setCurrent(true);
            else gridItem.setCurrent(false);
            if (answerItem.getUserInput().isEmpty()) {

                gridItem.setCorrect(false);
                gridItem.setAttempted(false);
            } else {
                if (compareList(answerItem.getUserInput(), answerItem.getCorrectAnswer())) {
                    gridItem.setCorrect(true);
                } else {
                    gridItem.setCorrect(false);
                }
                gridItem.setAttempted(true);
            }
            list.add(gridItem);
        }
        return list;
    }

    /**
     * Does nothing on the first question; otherwise it steps back one question and renders again.
     */
    public void previousQueston() {
        if (current_question > 0) {
            current_question--;
            populateUi(current_question);
            checkBookmarkStatus();
        }
    }

    /**
     * The result's data field is itself a JSON string, holding an optional "passages" object, a
     * "shuffling" flag and the "sec_questions" array. On failure only the progress view is hidden,
     * and a null body or a JSON error leaves the screen without a question.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getAnswers(rid, sid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Timber.e(t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    Response res = ApiClient.getResponseModal(response.body());
                    Timber.d("Response: %s", response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(res.getResult().getData());
                        if (jsonObject.has("passages") && !jsonObject.isNull("passages")) {
                            passageJsonObject = jsonObject.getJSONObject("passages");
                        }
                        boolean shuffle = jsonObject.getBoolean("shuffling");
                        JSONArray sec_questions = jsonObject.getJSONArray("sec_questions");
                        list = parseData(sec_questions, shuffle);
                        // The response can arrive after the fragment has been detached, so the
                        // first question is rendered only while it is still added.
                        if (isAdded()) populateUi(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lets the host ask for a fresh grid summary without rendering the question again.
     */
    public void updateData() {
        this.activityAnswers.updateBottomCard(getAnswerGridItemList());
    }

    /**
     * The comparison depends on order: ["1","2"] against ["2","1"] gives "1\t2\t" against
     * "2\t1\t", which is not a match. The tab separator also keeps ["12"] ("12\t") from matching
     * ["1","2"] ("1\t2\t").
     */
    private boolean compareList(ArrayList<String> given, ArrayList<String> correct) {
        String givenText = listToString(given);
        String correctText = listToString(correct);
        return givenText.equals(correctText);
    }

    /**
     * Adds a tab after every element, including the last one; an empty list gives an empty string.
     */
    private String listToString(ArrayList<String> list) {
        StringBuilder text = new StringBuilder();
        for (String s : list) {
            text.append(s).append("\t");
        }
        return text.toString();
    }

    /**
     * Looks up the passage by its id and then by the stored language code, which defaults to 1
     * when none is stored. Any missing key or wrong type is logged and gives an empty string, so
     * the passage view shows no content.
     */
    private String findDataByPid(int pid) {
        try {
            return passageJsonObject.getJSONObject(String.valueOf(pid)).getString(String.valueOf(AppPreferences.getInt("exam_lang_default", 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
