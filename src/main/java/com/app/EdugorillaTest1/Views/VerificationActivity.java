/*
 * Posts the typed OTP with the signup token from the intent, then branches on mode. A wrong OTP
 * clears the field. In forgot-password mode a right OTP hands the token, credential and OTP to
 * ChangePasswordDialog. In sign-up mode it goes on to login(). In that path the loader stays up
 * from the OTP request until login's callback, so there is no gap in which verify can be tapped
 * again. On a good login the cookie is stored and the task is restarted.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.CustomDialogs.ChangePasswordDialog;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.LoginParameter;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.tuyenmonkey.mkloader.MKLoader;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import timber.log.Timber;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Checks the OTP the server sent for a sign-up or a forgotten password. Extras: credential_value
 * (the phone or email it went to), X-Device-Signup-Auth (the server's token for this OTP),
 * name, username and password (sign-up only), VERIFICATION_MODE ("phone" or "email") and mode.
 * Signing up, a right OTP logs the new user in; resetting a password, it opens
 * ChangePasswordDialog in reset mode (type 2) for the new password.
 */
public class VerificationActivity extends AppCompatActivity {

    /**
     * Values of the "mode" extra. Only MODE_FORGET_PASSWORD is tested; any other value takes the
     * sign-up branch.
     */
    public static final int MODE_SIGN_UP = 1;
    public static final int MODE_FORGET_PASSWORD = 2;

    private Context context;
    private int mode;
    private String credential_value, signup_auth, name, username, password, verification_mode;
    private EditText et_otp;
    private Button btn_verify;
    private MKLoader mk_loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        context = this;
        // A missing extra defaults to sign-up.
        mode = getIntent().getIntExtra("mode", MODE_SIGN_UP);
        credential_value = getIntent().getStringExtra("credential_value");
        // Null if the extra is absent; it is sent as-is with the OTP and handed to the dialog.
        signup_auth = getIntent().getStringExtra("X-Device-Signup-Auth");
        name = getIntent().getStringExtra("name");
        // Null in forgot-password mode; only login() reads them.
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        // Only the exact value "email" sets the dialog's flag; "phone", null or anything else
        // gives false.
        verification_mode = getIntent().getStringExtra("VERIFICATION_MODE");
        TextView txt_email_or_phone_number = findViewById(R.id.txt_email_or_phone_number);
        txt_email_or_phone_number.setText(credential_value);
        et_otp = findViewById(R.id.et_otp);
        btn_verify = findViewById(R.id.btn_verify);
        mk_loader = findViewById(R.id.mk_loader);
        btn_verify.setOnClickListener(this::verifyClicked);
    }

    void verifyClicked(View view) {
        String otp = et_otp.getText().toString().trim();
        // Fewer than 6 characters is rejected before any request; longer input is sent as typed.
        if (otp.length() < 6) {
            Toast.makeText(context, getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
            return;
        }
        showLoader(true);
        JSONObject body = new JSONObject();
        try {
            body.put("otp", otp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The token goes as a separate argument next to the JSON body holding only the OTP.
        apiInterface.VerifyOtp(signup_auth, RequestBody.create(MediaType.parse("application/json"), body.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Response responseModal = ApiClient.getResponseModal(response.body());
                // A false status means the OTP didn't match. The field is cleared so it can be
                // typed again.
                if (!responseModal.getStatus()) {
                    showLoader(false);
                    et_otp.setText("");
                    Toast.makeText(context, getString(R.string.otp_not_match), Toast.LENGTH_SHORT).show();
                } else if (mode == MODE_FORGET_PASSWORD) {
                    showLoader(false);
                    // The loader is hidden because the dialog takes over, and the typed OTP is
                    // handed to show.
                    new ChangePasswordDialog(context, 2, signup_auth, credential_value, "email".equals(verification_mode)).show(otp);
                } else {
                    // The loader stays on here; login's callbacks hide it.
                    login();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showLoader(false);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs the verified new user in with the email and password given at sign-up, then opens the
     * exam picker (or the dashboard when an exam is already chosen).
     */
    private void login() {
        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(username);
        loginParameter.setPassword(password);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // Gson serializes the LoginParameter with the username and password saved from sign-up.
        apiInterface.Login(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(loginParameter))).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // The loader is hidden on every response, whether the login succeeds or fails.
                showLoader(false);
                Response responseModal = ApiClient.getResponseModal(response.body());
                String cookie = response.raw().headers().get("X-Device-Logged-In-Auth");
                // All three are required: a result, data exactly "1" and the login header. Data
                // "0" or a missing header gives the wrong-credentials toast.
                if (responseModal.getResult() != null && "1".equals(responseModal.getResult().getData()) && cookie != null) {
                    AppPreferences.putString("cookie", cookie);
                    AppPreferences.putBoolean("is_logged_in", true);
                    AppPreferences.putString("full_name", name); // the home tab greets the new user by it
                    Intent intent;
                    // No chosen exam leads to the exam picker; otherwise the user goes straight to
                    // the dashboard.
                    if (CommonMethods.getExamIDBase(context) == null) {
                        intent = new Intent(context, AllExamsPopularExamsForNewDesign.class);
                    } else {
                        intent = new Intent(context, MainDashboard.class);
                    }
                    // The launch extras that sign-up forwarded are passed on once more.
                    intent.putExtra("to_be_show", getIntent().getBooleanExtra("to_be_show", false));
                    intent.putExtra("activity_data", getIntent().getStringExtra("activity_data"));
                    intent.putExtra("firebase_exam_data", getIntent().getStringExtra("firebase_exam_data"));
                    // Clearing the task means back can't return to the verification or sign-up
                    // screens.
                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else {
                    Toast.makeText(context, getString(R.string.wrong_credentials), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure keeps the OTP in the field, so verify can be tapped again.
                showLoader(false);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static entries for listener objects: the back view, the dialogs' button, a failed SMS read
     * (the OTP is then typed by hand) and saving a mobile number.
     */
    public static void onViewClick(VerificationActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onDialogButtonClick(CustomAlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSmsReceiveFailed(VerificationActivity activity, Exception e) {
        Timber.e(e);
    }

    public static void onSaveMobileClicked(VerificationActivity activity, Button button, EditText et_mobile, MKLoader loader, View view) {
        // Hands everything to PhoneVerificationActivity.saveMobile.
        PhoneVerificationActivity.saveMobile(activity, button, et_mobile, loader);
    }

    private void showLoader(boolean show) {
        // The button and the loader are never visible at the same time. INVISIBLE rather than GONE
        // keeps the layout from shifting.
        mk_loader.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        btn_verify.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }
}
