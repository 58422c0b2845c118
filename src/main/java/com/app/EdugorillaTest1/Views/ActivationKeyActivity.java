/*
 * Redeems an activation key: it checks the key with the server, loads the packages the key can
 * unlock, lets the user pick one, then starts and confirms the unlock. When launched with
 * show=true, onCreate opens the coupon dialog. Its submit calls applyActivationCode. On success
 * that stores coupon_code and passes the returned data to getPackagesToBuy, whose parsed list
 * poplulateView shows. Picking a row sets pack_id and title, and the activate button needs all
 * three fields before it opens showConfirmationDialog. That leads to unlockCoupon, then
 * finalizeSuccessFlow, then showSuccessDialog.
 */
package com.app.EdugorillaTest1.Views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.BuyPackageParentAdapter;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.CustomDialogs.LayoutMeasureHelper;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageChildModal;
import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageParentModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;
import preferences.AppPreferences;
import analytics.UserTracker;
import events.EventProperties;

/**
 * Every network step runs as an enqueued Retrofit call, and its callbacks update views and the
 * shared selection fields of this activity.
 */
public class ActivationKeyActivity extends EduGorillaBaseAppCompatActivity {

    @BindView(R.id.iv_close) public ImageView iv_close;
    @BindView(R.id.recyclerview) public RecyclerView recyclerview;
    @BindView(R.id.parent_layout) public LinearLayout parent_layout;
    @BindView(R.id.activate_this_package) public Button activate_this_package;
    @BindView(R.id.title_page) public TextView title_page;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    /**
     * Set to this in onCreate and used by the callbacks and dialogs; showSuccessDialog casts it
     * back to Activity.
     */
    private Context context;
    /**
     * Created only by showCouponDialog; it is dismissed when the key is accepted, or when the
     * close icon or back key ends the screen.
     */
    private Dialog ActivationKeyDialog;
    public EditText et_activation_key;
    /**
     * A TextView inside the coupon dialog that shows the server's rejection message; it stays null
     * until showCouponDialog runs.
     */
    public TextView et_activation_key_layout;
    /**
     * pack_id and title come from the package selection, and coupon_code is set only after the
     * server accepts a key; activation needs all three to be non-null.
     */
    public String pack_id,title,coupon_code;
    /**
     * Sent as gateway_type in unlockCoupon; no shown code changes it.
     */
    private String payment_gateway = "payu";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_key);

        EventProperties params = new EventProperties();
        params.put("app_name", getString(R.string.app_name));
        params.put("app_package", getPackageName());
        Bundle bundle = new Bundle();
        // The bundle is empty, so only the event name reaches this logger, while the tracker below
        // also gets the app name and package.
        AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "open_activation_key");
        UserTracker.getInstance(getApplicationContext()).track("open_activation_key", params);

        // Must run before the bound views are used a few lines below, or those fields are still
        // null.
        ButterKnife.bind(this, getWindow().getDecorView());
        context = this;

        // The coupon dialog opens only when the intent carries show=true; without it no key can be
        // entered, so no package list is ever loaded.
        if (getIntent().getBooleanExtra("show",false)){
            showCouponDialog();
            title_page.setText(getResources().getString(R.string.please_select_a_package_to_unlock));
            // Hidden until getPackagesToBuy shows it while the list loads.
            progressBar.setVisibility(View.INVISIBLE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        activate_this_package.setOnClickListener(view -> {
            // coupon_code is non-null only after a key has been accepted, so picking a package
            // alone is not enough to reach the confirmation dialog.
            if (pack_id!=null && coupon_code!=null && title!=null){
                showConfirmationDialog(title,coupon_code,pack_id);
            }
            else{
                Toast.makeText(context,getString(R.string.select_a_package_first),Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Posts the key as {"coupon": key}. On rejection the dialog stays open with the server
     * message. On acceptance the dialog closes, the key is kept, and the result data is fetched as
     * the package-list URL.
     */
    private void applyActivationCode(String activation_key, MKLoader mkloader, ConstraintLayout button) {
        // The loader takes the submit button's place so it can't be tapped again while the call is
        // pending; both callbacks swap them back.
        mkloader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject object = new JSONObject();
        try {
            object.put("coupon",activation_key);
        }catch (JSONException ex){
            ex.printStackTrace();
        }

        apiInterface.ApplyPackageCouponCode(
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), object.toString()))

                .enqueue(new Callback<String>() {

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error profile card: %s", new Object[]{t.getLocalizedMessage()});
                        mkloader.setVisibility(View.INVISIBLE);
                        button.setVisibility(View.VISIBLE);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        Timber.d("Response: %s", new Object[]{response.body()});
                        Response res = ApiClient.getResponseModal(response.body());
                        mkloader.setVisibility(View.INVISIBLE);
                        button.setVisibility(View.VISIBLE);

                        // Leaving the dialog open lets the user edit the key and retry; the text
                        // watcher clears this message when the length changes away from ten.
                        if (!res.getStatus()){
                            et_activation_key_layout.setText(res.getMsg());
                            EventProperties params = new EventProperties();
                            params.put("msg", res.getMsg());
                            params.put("app_name", getString(R.string.app_name));
                            params.put("app_package", getPackageName());
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", res.getMsg());
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "failed_activation_key");
                            UserTracker.getInstance(getApplicationContext()).track("failed_activation_key", params);
                        }
                        else {
                            try {
                                // The dialog closes before coupon_code is set, so only a key the
                                // server accepted is ever offered to the confirmation step.
                                Dialogs.dismissDialog(ActivationKeyDialog);
                                coupon_code = activation_key;
                                // The result data string is used directly as the URL of the
                                // package list.
                                getPackagesToBuy(res.getResult().getData());
                                parent_layout.setVisibility(View.VISIBLE);
                                EventProperties params = new EventProperties();
                                params.put("app_name", getString(R.string.app_name));
                                params.put("app_package", getPackageName());
                                Bundle bundle = new Bundle();
                                AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "correct_activation_key");
                                UserTracker.getInstance(getApplicationContext()).track("correct_activation_key", params);
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * Confirms the unlock by posting a form to the surl from unlockCoupon. A TreeMap sends the
     * fields in key order: amount, status, txnid. For example, amount "499" and txnid "T1" send
     * amount=499, status=success, txnid=T1.
     */
    private void finalizeSuccessFlow(String url, String amount,String txnid) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.verifying));
        progressDialog.show();

        TreeMap<String, String> map = new TreeMap<>();
        map.put("txnid",txnid);
        map.put("status","success");
        map.put("amount",amount);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        apiInterface.makePostRequestForm(url,map)
                .enqueue(new Callback<String>() {

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error : %s", new Object[]{t.getLocalizedMessage()});
                        progressDialog.dismiss();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        Timber.d("Response: %s", new Object[]{response.body()});
                        Response res = ApiClient.getResponseModal(response.body());
                        // The dialog is dismissed before branching, so both outcomes leave it
                        // closed; a false status shows the server message in a snackbar.
                        progressDialog.dismiss();

                        if (res.getStatus()){
                            showSuccessDialog();
                        }
                        else {
                            Utils.showSnackBarLong(progressBar, res.getMsg());
                        }
                    }

                });
    }

    /**
     * Fetches the package list from the URL that applyActivationCode received. It parses the list
     * into parent and child modals and hands the result to poplulateView, or shows a snackbar if
     * parsing fails.
     */
    private void getPackagesToBuy(String url) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        apiInterface.makeGetRequest(
                url)

                .enqueue(new Callback<String>() {

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error profile card: %s", new Object[]{t.getLocalizedMessage()});
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                        Timber.d("Response: %s", new Object[]{response.body()});
                        progressBar.setVisibility(View.INVISIBLE);

                        try {
                            // Each entry: [name, id, [[child name, [sub child names]], ...]]
                            JSONArray jsonArray=new JSONArray(response.body());
                            ArrayList<BuyPackageParentModal> buyPackageParentModalArrayList=new ArrayList<>();
                            for (int i=0 ;i<jsonArray.length();i++){
                                BuyPackageParentModal buyPackageParentModal = new BuyPackageParentModal();
                                JSONArray jsonArray1=jsonArray.getJSONArray(i);
                                buyPackageParentModal.setName(jsonArray1.getString(0));
                                // getInt throws if this element is not numeric, which sends
                                // control to the catch below.
                                buyPackageParentModal.setId(jsonArray1.getInt(1));

                                ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList=new ArrayList<>();
                                // The child array sits at index 2 of each entry; an empty array
                                // gives a parent with no children.
                                for (int j=0 ;j<jsonArray1.getJSONArray(2).length();j++){
                                    BuyPackageChildModal buyPackageChildModal=new BuyPackageChildModal();
                                    JSONArray jsonArray2=jsonArray1.getJSONArray(2).getJSONArray(j);
                                    buyPackageChildModal.setName(jsonArray2.getString(0));

                                    ArrayList<String> childName=new ArrayList<>();
                                    for (int k=0;k<jsonArray2.getJSONArray(1).length();k++){
                                        childName.add(jsonArray2.getJSONArray(1).getString(k));
                                    }
                                    buyPackageChildModal.setSubChild(childName);
                                    buyPackageChildModalArrayList.add(buyPackageChildModal);
                                }
                                buyPackageParentModal.setBuyPackageChildModalArrayList(buyPackageChildModalArrayList);
                                buyPackageParentModalArrayList.add(buyPackageParentModal);
                            }
                            // Runs only after the whole response parses; one malformed entry
                            // discards the entire list and shows the network-failure snackbar
                            // instead.
                            poplulateView(buyPackageParentModalArrayList);

                        }catch (Exception e){
                            Utils.showSnackBarLong(progressBar, getString(R.string.network_fail_message_one));
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Sets up a fresh adapter each time it is called. The row callback overwrites pack_id and
     * title, so the last tapped package is the one activated; the id is stored as a string for the
     * JSON body.
     */
    private void poplulateView(ArrayList<BuyPackageParentModal> buyPackageParentModalArrayList) {
        BuyPackageParentAdapter buyPackageParentAdapter =new BuyPackageParentAdapter(context,buyPackageParentModalArrayList, it -> {
            pack_id=String.valueOf(it.getId());
            title=it.getName();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(buyPackageParentAdapter);
    }


    private void showConfirmationDialog(String packName, String activation_key, String pack_id) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        // The package name is quoted between two resource strings on a new line, so the user sees
        // which package will be unlocked.
        dialog.setTitle(context.getResources().getString(R.string.text_messge1) + "\n "
                + "\"" + packName + "\" "
                +context.getResources().getString(R.string.text_messge2));
        // Cancelling only closes the dialog; the selection and key stay, so activate can be
        // pressed again.
        dialog.setButton1(context.getResources().getString(R.string.text_no), v -> dialog.dismiss());
        dialog.setButton3(context.getResources().getString(R.string.text_unlock), v -> {
            // unlockCoupon runs before the dialog is dismissed, and its own progress dialog then
            // covers the screen.
            unlockCoupon(activation_key, pack_id,packName);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Builds the key-entry dialog. It wires the submit, close and back actions, applies any stored
     * colors, and stores et_activation_key and et_activation_key_layout for use by
     * applyActivationCode.
     */
    private void showCouponDialog() {
        ActivationKeyDialog = new Dialog(context);
        ActivationKeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivationKeyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ActivationKeyDialog.setContentView(R.layout.activation_key_dialog);
        // With both set false, the dialog closes only through the close icon, the back key handler
        // below, or an accepted key.
        ActivationKeyDialog.setCancelable(false);
        ActivationKeyDialog.setCanceledOnTouchOutside(false);

        ConstraintLayout submit = ActivationKeyDialog.findViewById(R.id.constraint_layout_submit);
        et_activation_key = ActivationKeyDialog.findViewById(R.id.et_activation_key);
        ImageView ivClose = ActivationKeyDialog.findViewById(R.id.iv_close);
        // The loader and submit layout are passed to applyActivationCode, which swaps their
        // visibility during the request.
        MKLoader MKLoader = ActivationKeyDialog.findViewById(R.id.MKLoader);
        TextView tv_activation_description = ActivationKeyDialog.findViewById(R.id.tv_activation_description);
        TextView tv_activation_key = ActivationKeyDialog.findViewById(R.id.tv_activation_key);
        TextView edit_text_submit = ActivationKeyDialog.findViewById(R.id.edit_text_submit);
        et_activation_key_layout = ActivationKeyDialog.findViewById(R.id.et_error_message);


        ivClose.setOnClickListener(v -> {
            Dialogs.dismissDialog(ActivationKeyDialog);
            finish();
        });

        CommonMethods.setImageDynamicColor(ivClose, getDrawable(R.drawable.ic_close_white_24dp));

        // Each color override applies only when its preference key is stored; otherwise the
        // layout's own colors stay.
        if (AppPreferences.contains("description_text_color"))
            DynamicColorHelper.applyTextColor("description_text_color", tv_activation_description);

        if (AppPreferences.contains("heading_text_color"))
            DynamicColorHelper.applyTextColor("heading_text_color", tv_activation_key);

        if (AppPreferences.contains("app_btn_background_color"))
            submit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppPreferences.getString("app_btn_background_color"))));

        if (AppPreferences.contains("btn_text_color"))
            DynamicColorHelper.applyTextColor("btn_text_color", edit_text_submit);

        et_activation_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Both branches make submit clickable; the length rule is enforced in the click
                // handler. Any length other than ten also clears the last server error.
                if (s.length() == 10) {
                    submit.setClickable(true);
                }
                else {
                    submit.setClickable(true);
                    et_activation_key_layout.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submit.setOnClickListener(view -> {
            // Keys shorter than ten characters get a toast and no request; longer keys are not
            // rejected here. For example, "ABC123" (6) is refused and "ABCDE12345" (10) goes on.
            if (et_activation_key.getText().toString().length() < 10) {
                Toast.makeText(context, getResources().getString(R.string.activation_key_length), Toast.LENGTH_SHORT).show();
            } else if (!LayoutMeasureHelper.isEditTextEmpty(et_activation_key))
                applyActivationCode(et_activation_key.getText().toString(), MKLoader,submit);
        });

        // The key listener is attached right after show; it still catches every back press, since
        // it is set on the dialog object.
        ActivationKeyDialog.show();

        // Back key closes the screen while the coupon dialog is shown
        ActivationKeyDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Acting only on ACTION_UP finishes once per press, though both down and up arrive
            // here.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                Dialogs.dismissDialog(ActivationKeyDialog);
                finish();
            }
            // Returning true for both down and up consumes the back key, so the dialog's own back
            // handling never runs.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    /**
     * Static entries for a listener object holding this screen; each does what the matching
     * lambda in this class does.
     */
    public static void onActivateClick(ActivationKeyActivity activity, View view) {
        // Uses the same three-field check as the button lambda in onCreate.
        if (activity.pack_id != null && activity.coupon_code != null && activity.title != null) {
            activity.showConfirmationDialog(activity.title, activity.coupon_code, activity.pack_id);
        } else {
            Toast.makeText(activity, activity.getString(R.string.select_a_package_first), Toast.LENGTH_SHORT).show();
        }
    }

    public static void onPackageItemClick(ActivationKeyActivity activity, BuyPackageParentModal it) {
        // Does not touch coupon_code, so a selection made before a key is accepted still leaves
        // activation blocked.
        activity.pack_id = String.valueOf(it.getId());
        activity.title = it.getName();
    }

    /**
     * Closes the coupon dialog and ends the whole screen, like the close icon lambda.
     */
    public static void dismissCouponDialog(ActivationKeyActivity activity, View v) {
        Dialogs.dismissDialog(activity.ActivationKeyDialog);
        activity.finish();
    }

    /**
     * Returns true for every back key event and finishes only on ACTION_UP, like the dialog's key
     * lambda.
     */
    public static boolean onCouponKey(ActivationKeyActivity activity, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Dialogs.dismissDialog(activity.ActivationKeyDialog);
            activity.finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Opens the dashboard flagged to show bought packages, then closes the dialog and this
     * activity.
     */
    public static void onShowPackagesClick(ActivationKeyActivity activity, CustomAlertDialog dialog, View v) {
        // NEW_TASK with CLEAR_TASK makes the dashboard the root of a fresh task, so back cannot
        // return to this screen.
        activity.startActivity(new Intent(activity, MainDashboard.class).putExtra("show_bought_packages", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Shown only after finalizeSuccessFlow gets a true status; its one button leads to the
     * dashboard with show_bought_packages set.
     */
    private void showSuccessDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle(getString(R.string.bought_packages_success));
        dialog.setButton3(getString(R.string.text_show_me_packages),
                v -> {
                    context.startActivity(new Intent(context, MainDashboard.class).putExtra("show_bought_packages", true)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    dialog.dismiss();
                    ((Activity) context).finish();
                });
        dialog.show();
    }

    /**
     * Starts the unlock by posting the accepted key, the chosen pack id and the payment_gateway
     * value. A true status must carry JSON data with surl, amount and txnid, which go on to
     * finalizeSuccessFlow.
     */
    private void unlockCoupon(String coupon_code, String pack_id, String packName) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // The progress dialog can't be cancelled, so the user waits until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.text_unlocking_package));
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject object = new JSONObject();
        try {
            object.put("coupon_code",coupon_code);
            object.put("pack_id",pack_id);
            object.put("gateway_type",payment_gateway);
        }catch (Exception e){
            e.printStackTrace();
        }
        apiInterface.StartPayment(
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), object.toString()))

                .enqueue(new Callback<String>() {

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error : %s", new Object[]{t.getLocalizedMessage()});
                        progressDialog.dismiss();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        Timber.d("Response: %s", new Object[]{response.body()});
                        Response res = ApiClient.getResponseModal(response.body());
                        progressDialog.dismiss();

                        if (res.getStatus()){
                            try{
                                // For example, data {"surl": <url>, "amount": "499", "txnid":
                                // "T1"} leads to finalizeSuccessFlow(url, "499", "T1").
                                JSONObject jsonObject = new JSONObject(res.getResult().getData());
                                // The three values are read before the call, so a missing key
                                // throws first: no confirmation is sent, no analytics run, and the
                                // snackbar below appears.
                                finalizeSuccessFlow(jsonObject.getString("surl"),jsonObject.getString("amount"),jsonObject.getString("txnid"));
                                // The success analytics are recorded once unlockCoupon succeeds,
                                // before the confirmation in finalizeSuccessFlow has answered.
                                EventProperties params = new EventProperties();
                                params.put("amount", jsonObject.getString("amount"));
                                params.put("package_id", pack_id);
                                params.put("package_name", packName);
                                params.put("app_name", getString(R.string.app_name));
                                params.put("app_package", getPackageName());
                                Bundle bundle = new Bundle();
                                bundle.putString("amount", jsonObject.getString("amount"));
                                bundle.putString("package_id", pack_id);
                                bundle.putString("package_name", packName);
                                AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "success_activation_key");
                                UserTracker.getInstance(getApplicationContext()).track("success_activation_key", params);
                            }catch (JSONException e){
                                Utils.showSnackBarLong(progressBar, getString(R.string.network_fail_message_one));
                                e.printStackTrace();
                            }
                        }
                        else {
                            // A false status shows the server message and leaves the selection in
                            // place so the user can try again.
                            Utils.showSnackBarLong(progressBar, res.getMsg());
                        }
                    }

                });
    }

}
