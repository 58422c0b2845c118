package com.app.EdugorillaTest1.Views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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

import ur.b0_2;
import ur.b_2;
import ur.d_2;

public class ActivationKeyActivity extends EduGorillaBaseAppCompatActivity {

    @BindView(R.id.iv_close) public ImageView iv_close;
    @BindView(R.id.recyclerview) public RecyclerView recyclerview;
    @BindView(R.id.parent_layout) public LinearLayout parent_layout;
    @BindView(R.id.activate_this_package) public Button activate_this_package;
    @BindView(R.id.title_page) public TextView title_page;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    private Context context;
    private Dialog ActivationKeyDialog;
    public EditText et_activation_key;
    public TextView et_activation_key_layout;
    public String pack_id,title,coupon_code;
    private String payment_gateway = "payu";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_key);

        rf.c_2 params = new rf.c_2();
        params.a("app_name", getString(R.string.app_name));
        params.a("app_package", getPackageName());
        Bundle bundle = new Bundle();
        AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "open_activation_key");
        qf.a_2.a(getApplicationContext()).k("open_activation_key", params);

        ButterKnife.a(this, getWindow().getDecorView());
        context = this;

        if (getIntent().getBooleanExtra("show",false)){
            showCouponDialog();
            title_page.setText(getResources().getString(R.string.please_select_a_package_to_unlock));
            progressBar.setVisibility(View.INVISIBLE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        activate_this_package.setOnClickListener(view -> {
            if (pack_id!=null && coupon_code!=null && title!=null){
                showConfirmationDialog(title,coupon_code,pack_id);
            }
            else{
                Toast.makeText(context,getString(R.string.select_a_package_first),Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void applyActivationCode(String activation_key, MKLoader mkloader, ConstraintLayout button) {
        mkloader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).b(ApiInterface.class);

        JSONObject object = new JSONObject();
        try {
            object.put("coupon",activation_key);
        }catch (JSONException ex){
            ex.printStackTrace();
        }

        apiInterface.ApplyPackageCouponCode(
                dn.d0_2.c(dn.v_2.c("application/json"), object.toString()))

                .i(new d_2<String>() {

                    @Override
                    public void onFailure(b_2<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        yr.a_2.b.c("Error profile card: %s", new Object[]{t.getLocalizedMessage()});
                        mkloader.setVisibility(View.INVISIBLE);
                        button.setVisibility(View.VISIBLE);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(b_2<String> call, b0_2<String> response) {
                        yr.a_2.b.a("Response: %s", new Object[]{response.b});
                        Response res = ApiClient.getResponseModal(response.b);
                        mkloader.setVisibility(View.INVISIBLE);
                        button.setVisibility(View.VISIBLE);

                        if (!res.getStatus()){
                            et_activation_key_layout.setText(res.getMsg());
                            rf.c_2 params = new rf.c_2();
                            params.a("msg", res.getMsg());
                            params.a("app_name", getString(R.string.app_name));
                            params.a("app_package", getPackageName());
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", res.getMsg());
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "failed_activation_key");
                            qf.a_2.a(getApplicationContext()).k("failed_activation_key", params);
                        }
                        else {
                            try {
                                Dialogs.dismissDialog(ActivationKeyDialog);
                                coupon_code = activation_key;
                                getPackagesToBuy(res.getResult().getData());
                                parent_layout.setVisibility(View.VISIBLE);
                                rf.c_2 params = new rf.c_2();
                                params.a("app_name", getString(R.string.app_name));
                                params.a("app_package", getPackageName());
                                Bundle bundle = new Bundle();
                                AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "correct_activation_key");
                                qf.a_2.a(getApplicationContext()).k("correct_activation_key", params);
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }

                });
    }

    private void finalizeSuccessFlow(String url, String amount,String txnid) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.verifying));
        progressDialog.show();

        TreeMap<String, String> map = new TreeMap<>();
        map.put("txnid",txnid);
        map.put("status","success");
        map.put("amount",amount);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).b(ApiInterface.class);

        apiInterface.makePostRequestForm(url,map)
                .i(new d_2<String>() {

                    @Override
                    public void onFailure(b_2<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        yr.a_2.b.c("Error : %s", new Object[]{t.getLocalizedMessage()});
                        progressDialog.dismiss();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(b_2<String> call, b0_2<String> response) {
                        yr.a_2.b.a("Response: %s", new Object[]{response.b});
                        Response res = ApiClient.getResponseModal(response.b);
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

    private void getPackagesToBuy(String url) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).b(ApiInterface.class);

        apiInterface.makeGetRequest(
                url)

                .i(new d_2<String>() {

                    @Override
                    public void onFailure(b_2<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        yr.a_2.b.c("Error profile card: %s", new Object[]{t.getLocalizedMessage()});
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(b_2<String> call, b0_2<String> response) {

                        yr.a_2.b.a("Response: %s", new Object[]{response.b});
                        progressBar.setVisibility(View.INVISIBLE);

                        try {
                            // Each entry: [name, id, [[child name, [sub child names]], ...]]
                            JSONArray jsonArray=new JSONArray(response.b);
                            ArrayList<BuyPackageParentModal> buyPackageParentModalArrayList=new ArrayList<>();
                            for (int i=0 ;i<jsonArray.length();i++){
                                BuyPackageParentModal buyPackageParentModal = new BuyPackageParentModal();
                                JSONArray jsonArray1=jsonArray.getJSONArray(i);
                                buyPackageParentModal.setName(jsonArray1.getString(0));
                                buyPackageParentModal.setId(jsonArray1.getInt(1));

                                ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList=new ArrayList<>();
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
                            poplulateView(buyPackageParentModalArrayList);

                        }catch (Exception e){
                            Utils.showSnackBarLong(progressBar, getString(R.string.network_fail_message_one));
                            e.printStackTrace();
                        }
                    }

                });
    }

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
        dialog.setTitle(context.getResources().getString(R.string.text_messge1) + "\n "
                + "\"" + packName + "\" "
                +context.getResources().getString(R.string.text_messge2));
        dialog.setButton1(context.getResources().getString(R.string.text_no), v -> dialog.dismiss());
        dialog.setButton3(context.getResources().getString(R.string.text_unlock), v -> {
            unlockCoupon(activation_key, pack_id,packName);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showCouponDialog() {
        ActivationKeyDialog = new Dialog(context);
        ActivationKeyDialog.requestWindowFeature(1);
        ActivationKeyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ActivationKeyDialog.setContentView(R.layout.activation_key_dialog);
        ActivationKeyDialog.setCancelable(false);
        ActivationKeyDialog.setCanceledOnTouchOutside(false);

        ConstraintLayout submit = ActivationKeyDialog.findViewById(R.id.constraint_layout_submit);
        et_activation_key = ActivationKeyDialog.findViewById(R.id.et_activation_key);
        ImageView ivClose = ActivationKeyDialog.findViewById(R.id.iv_close);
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

        if (ij.a_2.a("description_text_color"))
            DynamicColorHelper.applyTextColor("description_text_color", tv_activation_description);

        if (ij.a_2.a("heading_text_color"))
            DynamicColorHelper.applyTextColor("heading_text_color", tv_activation_key);

        if (ij.a_2.a("app_btn_background_color"))
            submit.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(ij.a_2.g("app_btn_background_color"))));

        if (ij.a_2.a("btn_text_color"))
            DynamicColorHelper.applyTextColor("btn_text_color", edit_text_submit);

        et_activation_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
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
            if (et_activation_key.getText().toString().length() < 10) {
                Toast.makeText(context, getResources().getString(R.string.activation_key_length), Toast.LENGTH_SHORT).show();
            } else if (!LayoutMeasureHelper.isEditTextEmpty(et_activation_key))
                applyActivationCode(et_activation_key.getText().toString(), MKLoader,submit);
        });

        ActivationKeyDialog.show();

        // Back key closes the screen while the coupon dialog is shown
        ActivationKeyDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }
            return true;
        });
    }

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

    private void unlockCoupon(String coupon_code, String pack_id, String packName) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.text_unlocking_package));
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).b(ApiInterface.class);

        JSONObject object = new JSONObject();
        try {
            object.put("coupon_code",coupon_code);
            object.put("pack_id",pack_id);
            object.put("gateway_type",payment_gateway);
        }catch (Exception e){
            e.printStackTrace();
        }
        apiInterface.StartPayment(
                dn.d0_2.c(dn.v_2.c("application/json"), object.toString()))

                .i(new d_2<String>() {

                    @Override
                    public void onFailure(b_2<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        yr.a_2.b.c("Error : %s", new Object[]{t.getLocalizedMessage()});
                        progressDialog.dismiss();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(b_2<String> call, b0_2<String> response) {
                        yr.a_2.b.a("Response: %s", new Object[]{response.b});
                        Response res = ApiClient.getResponseModal(response.b);
                        progressDialog.dismiss();

                        if (res.getStatus()){
                            try{
                                JSONObject jsonObject = new JSONObject(res.getResult().getData());
                                finalizeSuccessFlow(jsonObject.getString("surl"),jsonObject.getString("amount"),jsonObject.getString("txnid"));
                                rf.c_2 params = new rf.c_2();
                                params.a("amount", jsonObject.getString("amount"));
                                params.a("package_id", pack_id);
                                params.a("package_name", packName);
                                params.a("app_name", getString(R.string.app_name));
                                params.a("app_package", getPackageName());
                                Bundle bundle = new Bundle();
                                bundle.putString("amount", jsonObject.getString("amount"));
                                bundle.putString("package_id", pack_id);
                                bundle.putString("package_name", packName);
                                AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "success_activation_key");
                                qf.a_2.a(getApplicationContext()).k("success_activation_key", params);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            showSuccessDialog();
                        }
                        else {
                            Utils.showSnackBarLong(progressBar, res.getMsg());
                        }
                    }

                });
    }

}
