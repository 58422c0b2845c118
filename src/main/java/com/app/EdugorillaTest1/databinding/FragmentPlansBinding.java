/*
 * Holds typed references to the views of the fragment_plans layout, whose root is a LinearLayout
 * holding two Buttons, a RelativeLayout, a RecyclerView and four TextViews. Each inflate overload
 * builds the view tree and hands its root to bind. bind looks up each child by ID in a fixed
 * order. It either returns an instance with every field filled, or throws an exception naming the
 * first ID it could not find. After construction the object only exposes these views and keeps no
 * other state.
 */
package com.app.EdugorillaTest1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and bind never passes a null view;
 * every public field is therefore non-null.
 */
public final class FragmentPlansBinding {
  /**
   * Root of the layout, returned by both getRoot and getRootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceedToPayment;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RelativeLayout proceedToPay;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView testName;

  @NonNull
  public final TextView totalAmountToPay;

  @NonNull
  public final Button viewExam;

  /**
   * Argument order must match the call in bind, because several parameters share a type and
   * swapping two of them would still compile.
   */
  private FragmentPlansBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnProceedToPayment, @NonNull TextView msg,
      @NonNull RelativeLayout proceedToPay, @NonNull TextView readMore,
      @NonNull RecyclerView recyclerview, @NonNull TextView testName,
      @NonNull TextView totalAmountToPay, @NonNull Button viewExam) {
    this.rootView = rootView;
    this.btnProceedToPayment = btnProceedToPayment;
    this.msg = msg;
    this.proceedToPay = proceedToPay;
    this.readMore = readMore;
    this.recyclerview = recyclerview;
    this.testName = testName;
    this.totalAmountToPay = totalAmountToPay;
    this.viewExam = viewExam;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that only need the base
   * type.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentPlansBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it still names the view that came back null.
    int id;
    missingId: {
      id = R.id.btn_proceed_to_payment;
      Button btnProceedToPayment = ViewBindings.findChildViewById(rootView, R.id.btn_proceed_to_payment);
      if (btnProceedToPayment == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, R.id.msg);
      if (msg == null) {
        break missingId;
      }

      id = R.id.proceed_to_pay;
      RelativeLayout proceedToPay = ViewBindings.findChildViewById(rootView, R.id.proceed_to_pay);
      if (proceedToPay == null) {
        break missingId;
      }

      id = R.id.read_more;
      TextView readMore = ViewBindings.findChildViewById(rootView, R.id.read_more);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.test_name;
      TextView testName = ViewBindings.findChildViewById(rootView, R.id.test_name);
      if (testName == null) {
        break missingId;
      }

      id = R.id.total_amount_to_pay;
      TextView totalAmountToPay = ViewBindings.findChildViewById(rootView, R.id.total_amount_to_pay);
      if (totalAmountToPay == null) {
        break missingId;
      }

      id = R.id.view_exam;
      Button viewExam = ViewBindings.findChildViewById(rootView, R.id.view_exam);
      if (viewExam == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the root passed to bind
      // to be a LinearLayout; any other type throws ClassCastException.
      return new FragmentPlansBinding((LinearLayout) rootView, btnProceedToPayment, msg,
          proceedToPay, readMore, recyclerview, testName, totalAmountToPay, viewExam);
    }
    // getResourceName turns the int ID into its package:type/entry name. If msg were absent, the
    // message would end with id/msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params and leaves the root
    // detached; attaching happens below, before bind runs.
    View root = inflater.inflate(R.layout.fragment_plans, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
