/*
 * Binds the fragment_popular_exam_test layout to typed final fields. Its root is a LinearLayout
 * holding two TextViews, a nested LinearLayout and a RecyclerView. Either inflate overload builds
 * the tree and calls bind. bind resolves the four children by ID and stops at the first one that
 * is absent.
 */
package com.app.EdugorillaTest1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPopularExamTestBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addExams;

  @NonNull
  public final LinearLayout addMoreExamBtn;

  @NonNull
  public final TextView lineStraight;

  @NonNull
  public final RecyclerView rvView;

  private FragmentPopularExamTestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addExams, @NonNull LinearLayout addMoreExamBtn,
      @NonNull TextView lineStraight, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.addExams = addExams;
    this.addMoreExamBtn = addMoreExamBtn;
    this.lineStraight = lineStraight;
    this.rvView = rvView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularExamTestBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always matches the view that returned null when the block
    // is left early.
    int id;
    // Lookups run in the order add_exams, add_more_exam_btn, line_straight, rv_view. The first
    // miss skips the rest, so each failed call reports exactly one missing ID.
    missingId: {
      id = R.id.add_exams;
      TextView addExams = ViewBindings.findChildViewById(rootView, R.id.add_exams);
      if (addExams == null) {
        break missingId;
      }

      id = R.id.add_more_exam_btn;
      LinearLayout addMoreExamBtn = ViewBindings.findChildViewById(rootView, R.id.add_more_exam_btn);
      if (addMoreExamBtn == null) {
        break missingId;
      }

      id = R.id.line_straight;
      TextView lineStraight = ViewBindings.findChildViewById(rootView, R.id.line_straight);
      if (lineStraight == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, R.id.rv_view);
      if (rvView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which bind assumes of any view passed to it.
      return new FragmentPopularExamTestBinding((LinearLayout) rootView, addExams, addMoreExamBtn,
          lineStraight, rvView);
    }
    // Converts the int ID into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPopularExamTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflated root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularExamTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_popular_exam_test, parent, false);
    // parent is dereferenced here, so a true attachToParent with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
