/*
 * Inflates the refer-and-earn layout once and keeps direct references to its views: a close icon,
 * the referral-code text, the share and coupon buttons, the hide-coupons text and the coupon
 * container.
 */
package com.app.EdugorillaTest1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.EdugorillaTest1.R;

/**
 * Holds the views of R.layout.activity_refer_and_earn.
 */
public final class ActivityReferAndEarnBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnCoupons;

  @NonNull
  public final TextView tvHideCoupons;

  @NonNull
  public final LinearLayout llCoupons;

  /**
   * The constructor is private, so inflate is the only way to build a binding. Each view is looked
   * up once here, under the inflated root.
   */
  private ActivityReferAndEarnBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.close = rootView.findViewById(R.id.close);
    this.tvReferralCode = rootView.findViewById(R.id.tv_referral_code);
    this.btnShare = rootView.findViewById(R.id.btn_share);
    this.btnCoupons = rootView.findViewById(R.id.btn_coupons);
    this.tvHideCoupons = rootView.findViewById(R.id.tv_hide_coupons);
    this.llCoupons = rootView.findViewById(R.id.ll_coupons);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferAndEarnBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached. The caller must set getRoot() as
    // the content view, and the cast requires the layout's root to be a LinearLayout.
    return new ActivityReferAndEarnBinding((LinearLayout) inflater.inflate(R.layout.activity_refer_and_earn, null, false));
  }
}
