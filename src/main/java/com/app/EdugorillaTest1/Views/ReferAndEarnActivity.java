/*
 * Fetches the user's referral data once, when the screen is created, and builds the rest of the
 * screen from that one response. The parsed response sets referral_code, which sharing depends on,
 * and gives the coupons button a listener that holds the coupon array. Opening the coupon list
 * rebuilds one row per coupon, and each row keeps its own coupon object. The hide link collapses
 * the list again. A parse or network failure changes nothing and only shows a toast.
 */
package com.app.EdugorillaTest1.Views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.EdugorillaTest1.CustomDialogs.DialogActionClickListener;
import com.app.EdugorillaTest1.CustomDialogs.MultiTaskClickListener;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.databinding.ActivityReferAndEarnBinding;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * Refer and earn (shown in the drawer when the server sends ft_refer_and_earn): the user's
 * referral code, sharing it with the app link, and the coupon codes the user has earned.
 */
public class ReferAndEarnActivity extends EduGorillaBaseAppCompatActivity {

    /**
     * Inflated in onCreate before the request starts, so the response callback can always reach
     * the views through it.
     */
    private ActivityReferAndEarnBinding binding;
    /**
     * Stays null until a response parses, so a share tap before that does nothing.
     */
    private String referral_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReferAndEarnBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.close.setOnClickListener(new ViewClickRouter(this, 5));
        binding.btnShare.setOnClickListener(v -> shareReferralCode());
        binding.tvHideCoupons.setOnClickListener(new MultiTaskClickListener(binding, this, 1));
        // Started after the listeners above are attached; the coupons button only gets its
        // listener later, inside the response.
        getReferAndEarn();
    }

    private void getReferAndEarn() {
        // The callback runs on the main thread once the call returns. A null body, a missing key
        // or non-JSON data throws inside the try and ends in the toast.
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getReferAndEarn().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    // The result's data field is itself JSON text, so it is parsed a second time
                    // here. getString and getJSONArray throw on a missing key, which leaves
                    // referral_code null.
                    JSONObject data = new JSONObject(ApiClient.getResponseModal(response.body()).getResult().getData());
                    referral_code = data.getString("referral_code");
                    binding.tvReferralCode.setText(referral_code);
                    // The coupon array is captured in the listener now; opening the list later
                    // always uses this snapshot.
                    binding.btnCoupons.setOnClickListener(new CouponOrSplashClickListener(ReferAndEarnActivity.this, data.getJSONArray("coupon_codes"), 0));
                } catch (Exception e) {
                    Timber.e(e);
                    Toast.makeText(ReferAndEarnActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure leaves referral_code null, so sharing stays disabled.
                Toast.makeText(ReferAndEarnActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void shareReferralCode() {
        // Guards against a tap before the response or after a failed one.
        if (referral_code == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The localized template is filled with the code, and a store link built from this app's
        // package name follows on its own line.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_text, referral_code)
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        // The chooser lets the user pick the target app on every share.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via_text)));
    }

    /**
     * Lists the earned coupons, one row each; a tap on a row copies its code.
     */
    private void showCouponCodes(JSONArray coupon_codes) {
        // Old rows are cleared first, so opening the list twice doesn't show every coupon twice.
        binding.llCoupons.removeAllViews();
        for (int i = 0; i < coupon_codes.length(); i++) {
            JSONObject coupon = coupon_codes.optJSONObject(i);
            TextView row = new TextView(this);
            row.setPadding(16, 16, 16, 16);
            // Code and description are joined with two spaces. optString yields empty text instead
            // of throwing, so a coupon that lacks one key still gets a row.
            row.setText(coupon.optString("code") + "  " + coupon.optString("description"));
            // Each row's listener holds its own coupon, so a tap copies that row's code and not
            // the last one in the loop.
            row.setOnClickListener(new DialogActionClickListener(this, coupon, 3));
            binding.llCoupons.addView(row);
        }
        // The list and the hide link become visible together and are hidden together by
        // onCouponViewClicked.
        binding.llCoupons.setVisibility(View.VISIBLE);
        binding.tvHideCoupons.setVisibility(View.VISIBLE);
    }

    /**
     * Close.
     */
    public static void onViewClick(ReferAndEarnActivity activity, View view) {
        activity.finish();
    }

    /**
     * "My coupons".
     */
    public static void onCouponCodeClick(ReferAndEarnActivity activity, JSONArray coupon_codes, View view) {
        // Rebuilds the rows from the array captured when the response arrived.
        activity.showCouponCodes(coupon_codes);
    }

    /**
     * A coupon row: copies the coupon's code.
     */
    public static void onCouponClicked(ReferAndEarnActivity activity, JSONObject coupon, View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the code is copied, under the label "coupon", without the description shown in the
        // row.
        clipboard.setPrimaryClip(ClipData.newPlainText("coupon", coupon.optString("code")));
        Toast.makeText(activity, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the coupon list again.
     */
    public static void onCouponViewClicked(ActivityReferAndEarnBinding binding, ReferAndEarnActivity activity, View view) {
        // The rows stay in the layout while hidden; the next showCouponCodes clears and rebuilds
        // them.
        binding.llCoupons.setVisibility(View.GONE);
        binding.tvHideCoupons.setVisibility(View.GONE);
    }
}
