/*
 * Exposes the eighteen child views of the fragment_quiz layout through typed fields on a
 * RelativeLayout root. The children are an EditText, a Spinner, a NestedScrollView, one MathView,
 * three EdugorillaWebViewAdvanced views, one HtmlTextView, five LinearLayouts and five TextViews.
 * inflate builds the tree and passes its root to bind. bind checks each ID in turn and either
 * returns a complete binding or throws, naming the first missing resource.
 */
package com.app.EdugorillaTest1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.app.EdugorillaTest1.Helpers.EdugorillaWebViewAdvanced;
import com.app.EdugorillaTest1.R;

import io.github.kexanie.library.MathView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Reachable only through bind or inflate, since the constructor is private.
 */
public final class FragmentQuizBinding {
  /**
   * The RelativeLayout root shared by both getters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAnswers;

  @NonNull
  public final MathView formulaWebview;

  @NonNull
  public final EdugorillaWebViewAdvanced iframeView;

  @NonNull
  public final LinearLayout llButtonPrevious;

  @NonNull
  public final LinearLayout llButtonSaveNext;

  @NonNull
  public final LinearLayout llMainContent;

  @NonNull
  public final LinearLayout llQuestionView;

  @NonNull
  public final NestedScrollView nestedscrollview;

  @NonNull
  public final LinearLayout optionsQuiz;

  @NonNull
  public final EdugorillaWebViewAdvanced passageView;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final EdugorillaWebViewAdvanced questionsView;

  @NonNull
  public final Spinner spinnerExamLanguage;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrevious;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final HtmlTextView tvQuestionTest;

  @NonNull
  public final TextView tvTotalQuestionNumber;

  /**
   * Parameter order mirrors the lookup order in bind. Many parameters share the LinearLayout or
   * TextView type, so a reordering would compile but bind the wrong views.
   */
  private FragmentQuizBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAnswers,
      @NonNull MathView formulaWebview, @NonNull EdugorillaWebViewAdvanced iframeView,
      @NonNull LinearLayout llButtonPrevious, @NonNull LinearLayout llButtonSaveNext,
      @NonNull LinearLayout llMainContent, @NonNull LinearLayout llQuestionView,
      @NonNull NestedScrollView nestedscrollview, @NonNull LinearLayout optionsQuiz,
      @NonNull EdugorillaWebViewAdvanced passageView, @NonNull TextView questionNumber,
      @NonNull EdugorillaWebViewAdvanced questionsView, @NonNull Spinner spinnerExamLanguage,
      @NonNull TextView tvNext, @NonNull TextView tvPrevious, @NonNull TextView tvQuestion,
      @NonNull HtmlTextView tvQuestionTest, @NonNull TextView tvTotalQuestionNumber) {
    this.rootView = rootView;
    this.etAnswers = etAnswers;
    this.formulaWebview = formulaWebview;
    this.iframeView = iframeView;
    this.llButtonPrevious = llButtonPrevious;
    this.llButtonSaveNext = llButtonSaveNext;
    this.llMainContent = llMainContent;
    this.llQuestionView = llQuestionView;
    this.nestedscrollview = nestedscrollview;
    this.optionsQuiz = optionsQuiz;
    this.passageView = passageView;
    this.questionNumber = questionNumber;
    this.questionsView = questionsView;
    this.spinnerExamLanguage = spinnerExamLanguage;
    this.tvNext = tvNext;
    this.tvPrevious = tvPrevious;
    this.tvQuestion = tvQuestion;
    this.tvQuestionTest = tvQuestionTest;
    this.tvTotalQuestionNumber = tvTotalQuestionNumber;
  }

  /**
   * Returns the root as a plain View; it is the same instance getRootLayout returns.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so that the exception below can name it after an early break.
    int id;
    // Any null lookup breaks out to the exception code. Only the return at the end of this block
    // produces a binding.
    missingId: {
      id = R.id.et_answers;
      EditText etAnswers = ViewBindings.findChildViewById(rootView, R.id.et_answers);
      if (etAnswers == null) {
        break missingId;
      }

      // Several IDs here, including formula_webview, iframe_view, passage_view, questions_view,
      // question_number and tv_question_test, are also looked up by FragmentQuizAnswerBinding.
      // They are the same R.id values, but each binding searches only under the root it is given.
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

      id = R.id.ll_button_previous;
      LinearLayout llButtonPrevious = ViewBindings.findChildViewById(rootView, R.id.ll_button_previous);
      if (llButtonPrevious == null) {
        break missingId;
      }

      id = R.id.ll_button_save_next;
      LinearLayout llButtonSaveNext = ViewBindings.findChildViewById(rootView, R.id.ll_button_save_next);
      if (llButtonSaveNext == null) {
        break missingId;
      }

      // This ID is ll_mainContent, unlike the ll_main_content used by FragmentQuizAnswerBinding,
      // though both produce a field named llMainContent; the lookup needs this exact spelling.
      id = R.id.ll_mainContent;
      LinearLayout llMainContent = ViewBindings.findChildViewById(rootView, R.id.ll_mainContent);
      if (llMainContent == null) {
        break missingId;
      }

      // ll_questionView likewise keeps mixed case in its ID, and the lookup must match it exactly.
      id = R.id.ll_questionView;
      LinearLayout llQuestionView = ViewBindings.findChildViewById(rootView, R.id.ll_questionView);
      if (llQuestionView == null) {
        break missingId;
      }

      id = R.id.nestedscrollview;
      NestedScrollView nestedscrollview = ViewBindings.findChildViewById(rootView, R.id.nestedscrollview);
      if (nestedscrollview == null) {
        break missingId;
      }

      id = R.id.options_quiz;
      LinearLayout optionsQuiz = ViewBindings.findChildViewById(rootView, R.id.options_quiz);
      if (optionsQuiz == null) {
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

      id = R.id.questions_view;
      EdugorillaWebViewAdvanced questionsView = ViewBindings.findChildViewById(rootView, R.id.questions_view);
      if (questionsView == null) {
        break missingId;
      }

      id = R.id.spinner_exam_language;
      Spinner spinnerExamLanguage = ViewBindings.findChildViewById(rootView, R.id.spinner_exam_language);
      if (spinnerExamLanguage == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, R.id.tv_next);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_previous;
      TextView tvPrevious = ViewBindings.findChildViewById(rootView, R.id.tv_previous);
      if (tvPrevious == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, R.id.tv_question);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_test;
      HtmlTextView tvQuestionTest = ViewBindings.findChildViewById(rootView, R.id.tv_question_test);
      if (tvQuestionTest == null) {
        break missingId;
      }

      id = R.id.tv_total_question_number;
      TextView tvTotalQuestionNumber = ViewBindings.findChildViewById(rootView, R.id.tv_total_question_number);
      if (tvTotalQuestionNumber == null) {
        break missingId;
      }

      // All eighteen views were found. The root must be a RelativeLayout for this cast, or a
      // ClassCastException is thrown.
      return new FragmentQuizBinding((RelativeLayout) rootView, etAnswers, formulaWebview,
          iframeView, llButtonPrevious, llButtonSaveNext, llMainContent, llQuestionView,
          nestedscrollview, optionsQuiz, passageView, questionNumber, questionsView,
          spinnerExamLanguage, tvNext, tvPrevious, tvQuestion, tvQuestionTest, tvTotalQuestionNumber);
    }
    // getResourceName yields the package:type/entry form. A missing spinner_exam_language, for
    // example, produces a message ending in id/spinner_exam_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with false; attachment is done separately below when requested.
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child still throws even when the root has
    // already been added to parent.
    return bind(root);
  }
}
