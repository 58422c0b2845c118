/*
 * Checks the sign-up form on the device and posts it as JSON to SignUp. On success it hands the
 * phone number, the token from the X-Device-Signup-Auth response header and the credentials to
 * VerificationActivity in sign-up mode. Facebook sign-up takes a separate path: onOptionClick
 * registers a callback on a fresh CallbackManager, and onActivityResult must pass the login result
 * to that manager for the callback to fire. The callback sends the access token to the social
 * endpoint, which stores the login cookie and restarts the task at the exam list.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tuyenmonkey.mkloader.MKLoader;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Sign-up with name, email, phone and password. The server stores the user and sends an OTP to
 * the phone; VerificationActivity then checks it and logs the new user in with the same email and
 * password. Extras fb/google (social keys), to_be_show, activity_data, firebase_exam_data come
 * from the intro and login screens; the deep-link ones are passed on.
 */
public class SignUpActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous callbacks and the static entry points can build toasts
     * and intents.
     */
    private Context context;
    private EditText et_name, et_email, et_mobile, et_password;
    private Button btn_sign_up;
    private MKLoader mk_loader;
    /**
     * Null until onOptionClick runs; onActivityResult skips forwarding while it is null.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        context = this;
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        btn_sign_up = findViewById(R.id.btn_sign_up);
        mk_loader = findViewById(R.id.mk_loader);
        TextView tv_login = findViewById(R.id.tv_login);
        btn_sign_up.setOnClickListener(this::signUpClicked);
        // Just finishes, returning to whichever screen opened sign-up.
        tv_login.setOnClickListener(v -> finish());
    }

    void signUpClicked(View view) {
        // Name, email and phone are trimmed; the password is not, so spaces count toward its
        // length.
        String name = et_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String phone = et_mobile.getText().toString().trim();
        String password = et_password.getText().toString();
        // The checks run in order and only the first failure is shown. An empty name with a bad
        // email shows only the missing-name message.
        if (name.isEmpty()) {
            Toast.makeText(context, getString(R.string.text_missing_name), Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(context, getString(R.string.text_email_not_valid), Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 10) {
            Toast.makeText(context, getString(R.string.invalid_mobile_no), Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(context, getString(R.string.password_must_be_6_digits), Toast.LENGTH_SHORT).show();
        } else {
            signUp(name, email, phone, password);
        }
    }

    /**
     * Static entries for listener objects: the alert dialogs' button, the Google button (Google
     * sign-in is not available in this build, as on the login screen) and a change of country,
     * after which the number is typed again.
     */
    public static void onAlertButtonClick(CustomAlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onViewClick(SignUpActivity activity, AppController appController, View view) {
        Toast.makeText(activity, activity.getString(R.string.google_sign_in_not_available), Toast.LENGTH_SHORT).show();
    }

    public static void onCountrySelected(SignUpActivity activity) {
        // Clears the number so it is typed again for the new country.
        activity.et_mobile.setText("");
    }

    private void signUp(String name, String email, String phone, String password) {
        // The button is hidden while the request runs, so it can't be tapped twice; both callbacks
        // show it again.
        mk_loader.setVisibility(View.VISIBLE);
        btn_sign_up.setVisibility(View.INVISIBLE);
        // The four fields are sent as one JSON body matching the names read above.
        JSONObject body = new JSONObject();
        try {
            body.put("name", name);
            body.put("email", email);
            body.put("phone", phone);
            body.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.SignUp(RequestBody.create(MediaType.parse("application/json"), body.toString())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // The button is restored first, so it reappears whatever the outcome.
                mk_loader.setVisibility(View.INVISIBLE);
                btn_sign_up.setVisibility(View.VISIBLE);
                Response responseModal = ApiClient.getResponseModal(response.body());
                if (responseModal.getStatus()) {
                    Intent intent = new Intent(context, VerificationActivity.class);
                    intent.putExtra("credential_value", phone);
                    // The token comes from a response header, not the body, and is null if the
                    // header is absent. VerificationActivity sends it with the OTP.
                    intent.putExtra("X-Device-Signup-Auth", response.raw().headers().get("X-Device-Signup-Auth"));
                    intent.putExtra("name", name);
                    intent.putExtra("username", email);
                    intent.putExtra("password", password);
                    intent.putExtra("VERIFICATION_MODE", "phone");
                    // Sign-up mode makes VerificationActivity log in with username and password
                    // once the OTP matches.
                    intent.putExtra("mode", VerificationActivity.MODE_SIGN_UP);
                    // These launch extras only pass through this screen and are forwarded
                    // unchanged.
                    intent.putExtra("to_be_show", getIntent().getBooleanExtra("to_be_show", false));
                    intent.putExtra("activity_data", getIntent().getStringExtra("activity_data"));
                    intent.putExtra("firebase_exam_data", getIntent().getStringExtra("firebase_exam_data"));
                    startActivity(intent);
                } else if ("Email Already Exist".equals(responseModal.getMsg())) {
                    Toast.makeText(context, getString(R.string.email_already_exist), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, responseModal.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mk_loader.setVisibility(View.INVISIBLE);
                btn_sign_up.setVisibility(View.VISIBLE);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Facebook sign-up, asking for the given read permission. A successful Facebook login is sent
     * to the server's social login/sign-up endpoint, as on the intro and login screens.
     */
    public static void onOptionClick(SignUpActivity activity, String permission, View view) {
        // A new manager is made on each call and replaces the field, so onActivityResult forwards
        // to the manager this callback is registered on.
        activity.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(activity.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Map<String, String> map = new TreeMap<>();
                map.put("from", "fb");
                // Only the access token and the "fb" source are sent; the TreeMap keeps the form
                // fields in key order.
                map.put("idToken", loginResult.getAccessToken().getToken());
                activity.loginFromSocial(map);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(activity, activity.getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
            }
        });
        // The login flow asks for just the one permission passed in.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permission));
    }

    private void loginFromSocial(Map<String, String> map) {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // Sent as a form post, not JSON, unlike the SignUp request.
        apiInterface.makePostRequestForm("/api/v2/auth/loginsignup/fb/go/st1", map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Response responseModal = ApiClient.getResponseModal(response.body());
                String cookie = response.raw().headers().get("X-Device-Logged-In-Auth");
                // A true status without the login header counts as failure, so no half-logged-in
                // state is saved.
                if (responseModal.getStatus() && cookie != null) {
                    AppPreferences.putString("cookie", cookie);
                    AppPreferences.putBoolean("is_logged_in", true);
                    // Clearing the task means back can't return to the sign-up or login screens.
                    startActivity(new Intent(context, AllExamsPopularExamsForNewDesign.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else {
                    Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the manager so the Facebook callback above can fire; results from
        // before any Facebook attempt are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
