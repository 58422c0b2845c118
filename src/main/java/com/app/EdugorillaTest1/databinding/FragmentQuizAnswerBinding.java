/*
 * Gives typed access to the fifteen child views of the fragment_quiz_answer layout, whose root is
 * a ScrollView. The children are five EdugorillaWebViewAdvanced views, two MathView views, two
 * HtmlTextView views, four TextViews and two LinearLayouts. inflate creates the tree and passes
 * its root to bind. bind resolves every child by ID in sequence and builds the binding only when
 * all of them are present. Otherwise it throws, naming the resource of the first ID that was
 * missing.
 */
package com.app.EdugorillaTest1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.EdugorillaTest1.Helpers.EdugorillaWebViewAdvanced;
import com.app.EdugorillaTest1.R;

import io.github.kexanie.library.MathView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import androidx.viewbinding.ViewBindings;

/**
 * The private constructor, together with the null checks in bind, means a caller never receives a
 * partly filled binding.
 */
public final class FragmentQuizAnswerBinding {
  /**
   * The ScrollView root, returned by both getRoot and getRootLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EdugorillaWebViewAdvanced explanation;

  @NonNull
  public final MathView explnationWebview;

  @NonNull
  public final MathView formulaWebview;

  @NonNull
  public final EdugorillaWebViewAdvanced iframeView;

  @NonNull
  public final TextView lableExplanation;

  @NonNull
  public final LinearLayout llMainContent;

  @NonNull
  public final LinearLayout optionsAnswerQuiz;

  @NonNull
  public final EdugorillaWebViewAdvanced passageView;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final HtmlTextView questionView2;

  @NonNull
  public final EdugorillaWebViewAdvanced questionsView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final EdugorillaWebViewAdvanced tvExplanations;

  @NonNull
  public final HtmlTextView tvQuestionTest;

  @NonNull
  public final TextView tvTimePerQuestion;

  /**
   * Stores the references bind found, in the same order bind passes them. Five parameters share
   * the EdugorillaWebViewAdvanced type, so a swapped argument would compile and silently bind the
   * wrong view.
   */
  private FragmentQuizAnswerBinding(@NonNull ScrollView rootView,
      @NonNull EdugorillaWebViewAdvanced explanation, @NonNull MathView explnationWebview,
      @NonNull MathView formulaWebview, @NonNull EdugorillaWebViewAdvanced iframeView,
      @NonNull TextView lableExplanation, @NonNull LinearLayout llMainContent,
      @NonNull LinearLayout optionsAnswerQuiz, @NonNull EdugorillaWebViewAdvanced passageView,
      @NonNull TextView questionNumber, @NonNull HtmlTextView questionView2,
      @NonNull EdugorillaWebViewAdvanced questionsView, @NonNull TextView tvAnswer,
      @NonNull EdugorillaWebViewAdvanced tvExplanations, @NonNull HtmlTextView tvQuestionTest,
      @NonNull TextView tvTimePerQuestion) {
    this.rootView = rootView;
    this.explanation = explanation;
    this.explnationWebview = explnationWebview;
    this.formulaWebview = formulaWebview;
    this.iframeView = iframeView;
    this.lableExplanation = lableExplanation;
    this.llMainContent = llMainContent;
    this.optionsAnswerQuiz = optionsAnswerQuiz;
    this.passageView = passageView;
    this.questionNumber = questionNumber;
    this.questionView2 = questionView2;
    this.questionsView = questionsView;
    this.tvAnswer = tvAnswer;
    this.tvExplanations = tvExplanations;
    this.tvQuestionTest = tvQuestionTest;
    this.tvTimePerQuestion = tvTimePerQuestion;
  }

  /**
   * Same object as getRootLayout, typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizAnswerBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so on a break it holds the ID that failed.
    int id;
    // A break leaves this labeled block and falls through to the exception code below it. The
    // normal path ends with the return at its bottom.
    missingId: {
      id = R.id.explanation;
      EdugorillaWebViewAdvanced explanation = ViewBindings.findChildViewById(rootView, R.id.explanation);
      if (explanation == null) {
        break missingId;
      }

      // The lookup uses this exact ID spelling; if no descendant of the root carries it, the
      // result is null and bind throws.
      id = R.id.explnation_webview;
      MathView explnationWebview = ViewBindings.findChildViewById(rootView, R.id.explnation_webview);
      if (explnationWebview == null) {
        break missingId;
      }

      id = R.id.formula_webview;
      MathView formulaWebview = ViewBindings.findChildViewById(rootView, R.id.formula_webview);
      if (formulaWebview == null) {
        break missingId;
      }

      id = R.id.iframe_view;
      EdugorillaWebViewAdvanced iframeView = ViewBindings.findChildViewById(rootView, R.id.iframe_view);
      if (iframeView == null) {
        break missingId;
      }

      id = R.id.lable_explanation;
      TextView lableExplanation = ViewBindings.findChildViewById(rootView, R.id.lable_explanation);
      if (lableExplanation == null) {
        break missingId;
      }

      id = R.id.ll_main_content;
      LinearLayout llMainContent = ViewBindings.findChildViewById(rootView, R.id.ll_main_content);
      if (llMainContent == null) {
        break missingId;
      }

      id = R.id.options_answer_quiz;
      LinearLayout optionsAnswerQuiz = ViewBindings.findChildViewById(rootView, R.id.options_answer_quiz);
      if (optionsAnswerQuiz == null) {
        break missingId;
      }

      id = R.id.passage_view;
      EdugorillaWebViewAdvanced passageView = ViewBindings.findChildViewById(rootView, R.id.passage_view);
      if (passageView == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = ViewBindings.findChildViewById(rootView, R.id.question_number);
      if (questionNumber == null) {
        break missingId;
      }

      // question_view2 and questions_view are distinct IDs bound to different types, HtmlTextView
      // and EdugorillaWebViewAdvanced, so they must not be confused when editing.
      id = R.id.question_view2;
      HtmlTextView questionView2 = ViewBindings.findChildViewById(rootView, R.id.question_view2);
      if (questionView2 == null) {
        break missingId;
      }

      id = R.id.questions_view;
      EdugorillaWebViewAdvanced questionsView = ViewBindings.findChildViewById(rootView, R.id.questions_view);
      if (questionsView == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, R.id.tv_answer);
      if (tvAnswer == null) {
        break missingId;
      }

      // explanation and tv_explanations are also separate IDs, each resolved to its own
      // EdugorillaWebViewAdvanced field.
      id = R.id.tv_explanations;
      EdugorillaWebViewAdvanced tvExplanations = ViewBindings.findChildViewById(rootView, R.id.tv_explanations);
      if (tvExplanations == null) {
        break missingId;
      }

      id = R.id.tv_question_test;
      HtmlTextView tvQuestionTest = ViewBindings.findChildViewById(rootView, R.id.tv_question_test);
      if (tvQuestionTest == null) {
        break missingId;
      }

      id = R.id.tv_time_per_question;
      TextView tvTimePerQuestion = ViewBindings.findChildViewById(rootView, R.id.tv_time_per_question);
      if (tvTimePerQuestion == null) {
        break missingId;
      }

      // Every lookup succeeded. The root must be a ScrollView for this cast, or a
      // ClassCastException is thrown.
      return new FragmentQuizAnswerBinding((ScrollView) rootView, explanation, explnationWebview,
          formulaWebview, iframeView, lableExplanation, llMainContent, optionsAnswerQuiz,
          passageView, questionNumber, questionView2, questionsView, tvAnswer, tvExplanations,
          tvQuestionTest, tvTimePerQuestion);
    }
    // Turns the failing ID into its package:type/entry name. A missing tv_answer, for example,
    // produces a message ending in id/tv_answer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentQuizAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself, so attachToParent alone decides
    // whether addView runs.
    View root = inflater.inflate(R.layout.fragment_quiz_answer, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root may already
    // sit in parent.
    return bind(root);
  }
}
