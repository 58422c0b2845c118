/*
 * Runs the login screen: email or phone with password, Facebook and Google sign-in, a
 * single-sign-on page inside a WebView, and a forgot-password request that hands off to
 * VerificationActivity. The form container starts invisible and is revealed by updateLoginView,
 * which also decides whether the country-code picker is used. Password, social and SSO logins each
 * end the same way: they store the session value under "cookie" and set "is_logged_in" in
 * AppPreferences, then call getProfileCard. getProfileCard caches the profile, feeds the user
 * tracker and picks the next screen. Social buttons only work after setUpSocialLogin runs, using
 * keys from the intent or from getSocialSigningKeys.
 */
package com.app.EdugorillaTest1.Views;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.CustomDialogs.EditTextChecks;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.LoginParameter;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.hbb20.CountryCodePicker;
import com.tuyenmonkey.mkloader.MKLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;
import preferences.AppPreferences;
import analytics.UserTracker;
import events.EventProperties;

/**
 * Lint warnings about string concatenation inside Timber calls are suppressed for the whole class,
 * because several log calls below build their message with + rather than format arguments.
 */
@SuppressLint("BinaryOperationInTimber")
public class LoginActivity extends EdugorillaAppCompatActivity {

    /**
     * Holds either an email address or a phone number. The input filter installed in onCreate
     * rejects whitespace, and loginClicked decides which kind of credential it is by testing it
     * against the email pattern.
     */
    @BindView(R.id.email)
    public EditText email;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.login_facebook)
    public Button login_facebook;
    @BindView(R.id.login_google)
    public Button login_google;
    @BindView(R.id.login)
    public Button login;
    @BindView(R.id.login_main_container)
    public LinearLayout login_main_container;
    /**
     * Kept as a field rather than a local so that the sendOTP response callback can dismiss the
     * dialog after a successful request.
     */
    private Dialog forget_password_dialog;
    private Dialog verify_otp_dialog;
    @BindView(R.id.tv_forget_password)
    public TextView tv_forget_password;
    @BindView(R.id.tv_not_member)
    public TextView tv_not_member;
    @BindView(R.id.tv_signup)
    public TextView tv_signup;
    @BindView(R.id.tv_login_to_your_account)
    public TextView tv_login_to_your_account;
    @BindView(R.id.root_container_login)
    public ConstraintLayout root_container_login;
    @BindView(R.id.root_container_login1)
    public RelativeLayout root_container_login1;
    @BindView(R.id.main_app_background_layout_login)
    public RelativeLayout main_app_background_layout_login;
    @BindView(R.id.single_app_background_layout_login)
    public RelativeLayout single_app_background_layout_login;
    @BindView(R.id.sso_login)
    public TextView sso_login;
    @BindView(R.id.credentials_container)
    public LinearLayout credentials_container;
    @BindView(R.id.tv_welcome_back)
    public TextView tv_welcome_back;
    @BindView(R.id.wv_sso_login)
    public WebView wv_sso_login;
    /**
     * Two loaders with near-identical names: mk_loader (view id mkLoader) covers the page until
     * updateLoginView runs and again while the SSO page loads, whereas mkLoader (view id
     * mk_loader) replaces the login button while a login or profile request is in flight.
     */
    @BindView(R.id.mkLoader)
    public MKLoader mk_loader;
    @BindView(R.id.mk_loader)
    public MKLoader mkLoader;
    @BindView(R.id.ll_sso_login)
    public LinearLayout ll_sso_login;
    @BindView(R.id.rl_sso_login)
    public RelativeLayout rl_sso_login;
    @BindView(R.id.white_label_logo_login)
    public ImageView white_label_logo_login;
    @BindView(R.id.ccp)
    public CountryCodePicker ccp;
    /**
     * Remains empty unless the app is international and the typed credential is not an email;
     * requestLogin only sends it for international apps.
     */
    public String country_code;
    @BindView(R.id.ll_signup)
    public LinearLayout ll_signup;
    /**
     * Null until checkOtpVerification reads enabled_sms_provider. showForgetPasswordDialog
     * compares it through Integer.valueOf(n).equals(...), so a null value matches none of its
     * branches instead of throwing on unboxing.
     */
    public Integer is_mobile_otp_enable;
    @BindView(R.id.ll_content_social_login)
    public LinearLayout ll_content_social_login;
    private ProfileCardModal profileCardModal;
    /**
     * False until updateLoginView receives the real value. It controls the picker's visibility in
     * the text watcher and whether a country code is captured and sent.
     */
    public Boolean is_international_app;
    /**
     * Read from the "data" intent extra and may be null; it is only passed through to the
     * CommonMethods navigation helpers chosen in getProfileCard.
     */
    private Data data_next_activity;

    /**
     * These three values are read from the intent only when an activity_data extra is present.
     * Otherwise they keep the constructor defaults. Either way they are forwarded unchanged to the
     * next-screen helpers.
     */
    public Boolean to_be_show;
    public String activity_data;
    public String fire_base_exam_data;
    /**
     * Shared between the click handlers that show it and the callbacks that dismiss it. Each click
     * replaces it with a new dialog, so a dismiss call only affects the most recent one.
     */
    private ProgressDialog social_progress;
    /**
     * Comes from the "fb" intent extra or from the server response in getSocialSigningKeys. It is
     * forwarded to SignUpActivity together with google_key.
     */
    public String fb_key;
    public GoogleApiClient mGoogleApiClient;
    public String google_key;
    private Context context;
    public String text_email;

    /**
     * Created in setUpSocialLogin. onActivityResult forwards every result that is not a Google
     * sign-in to it, so it has to exist before any such result arrives.
     */
    public CallbackManager callbackManager;
    private LoginManager loginManager;


    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult to
     * route the result to the Google handler instead of the Facebook callback manager.
     */
    private final int RC_SIGN_IN = 7;
    /**
     * Set each time the forgot-password dialog opens, then read by submitForgetPassword, by
     * sendOTP when building the body, and by the VerificationActivity intent.
     */
    private String VERIFICATION_MODE;
    /**
     * Written on the UI thread by onPageStarted and read by ssoSuccessCloseWindow, which the
     * WebView calls on its own background thread; volatile makes the latest host visible across
     * the two threads.
     */
    private volatile String sso_page_host;

    /**
     * Gives the string and flag fields non-null defaults before onCreate. Note that onCreate can
     * still overwrite fb_key and google_key with null from the intent.
     */
    public LoginActivity() {
        fb_key = "";
        google_key = "";
        to_be_show = false;
        activity_data = "";
        fire_base_exam_data = "";
        social_login_source = "";
        is_international_app = false;
        country_code = "";
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife must bind it before any @BindView field is
        // touched; every view access below depends on this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        ButterKnife.bind(this, getWindow().getDecorView());
        // Records that the first launch is over, so other screens reading "is_first_launch" no
        // longer treat this as the first run.
        AppPreferences.putBoolean("is_first_launch", false);
        CommonMethods.checkSmsProviderEnabled(this, "LoginActivity");
        CommonMethods.checkInternationalAppAndDoCallback(this, "LoginActivity");
        // The form stays hidden, with only the full-page loader visible, until updateLoginView
        // makes it visible.
        login_main_container.setVisibility(View.INVISIBLE);
        getAppDynamicColor();
        CommonMethods.checkInternetConnectivity(this);
        // Apps that are not white-label show one of two background layouts depending on whether
        // this is a single app. White-label apps pan the window for the keyboard and adjust the
        // layout by package name.
        if (!CommonMethods.isWhiteLabelApp(context)) {
            RelativeLayout layout;
            if (CommonMethods.isSingleApp(context)) {
                layout = single_app_background_layout_login;
            } else {
                layout = main_app_background_layout_login;
            }
            layout.setVisibility(View.VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Two listed package names show the rectangular logo. Every other white-label package
            // instead gets its container centred, with the per-package changes below.
            if (context.getPackageName().equals("com.app.testseries.mocktest247") || context.getPackageName().equals("com.app.testseries.englishtutoriallab")) {
                white_label_logo_login.setVisibility(View.VISIBLE);
                white_label_logo_login.setImageResource(R.drawable.logo_rect);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                root_container_login.setLayoutParams(params);
                // These packages hide the signup row with INVISIBLE, which keeps its space in the
                // layout. The next group uses GONE and also swaps the credential form for the SSO
                // button.
                if (context.getPackageName().equals("com.app.testseries.sharpglobalschool") ||
                        context.getPackageName().equals("com.app.testseries.aakashglobalschool") || context.getPackageName().equals("com.app.testseries.shoafatimaintercollege") || context.getPackageName().equals("com.app.testseries.we4uindia") || context.getPackageName().equals("com.app.testseries.parikshabooster")) {
                    ll_signup.setVisibility(View.INVISIBLE);
                }
                // For these packages only single-sign-on is offered: the credential fields and
                // signup row collapse, and rl_sso_login becomes the sole login entry.
                if (context.getPackageName().equals("com.app.testseries.vidyaonline") || context.getPackageName().equals("com.app.testseries.jansuvidhafoundation") || context.getPackageName().equals("com.app.testseries.oodlesin")) {
                    ll_signup.setVisibility(View.GONE);
                    credentials_container.setVisibility(View.GONE);
                    rl_sso_login.setVisibility(View.VISIBLE);
                }
            }
        }

        data_next_activity = (Data) getIntent().getSerializableExtra("data");
        if (getIntent().getExtras() != null) {
            // The presence of activity_data gates all three reads. When it is absent, the
            // "to_be_show" flag and the Firebase exam data are ignored even if they are present.
            if (getIntent().getStringExtra("activity_data") != null) {
                to_be_show = getIntent().getBooleanExtra("to_be_show", false);
                activity_data = getIntent().getStringExtra("activity_data");
                fire_base_exam_data = getIntent().getStringExtra("firebase_exam_data");
            }
        }

        // If either social key came with the intent, setup uses the intent keys directly; only
        // when both are absent are they fetched from the server. Any exception here is printed and
        // ignored, so the screen still opens.
        try {
            fb_key = getIntent().getStringExtra("fb");
            google_key = getIntent().getStringExtra("google");

            if (fb_key != null || google_key != null) {
                setUpSocialLogin(fb_key, google_key);
            } else {
                getSocialSigningKeys();
            }

        } catch (Exception e) {
            System.out.print(e);
        }
        login.setOnClickListener(this::loginClicked);

        // Returning "" replaces the inserted text with nothing, while returning null accepts it
        // unchanged. A chunk containing any whitespace is therefore dropped whole: pasting "ab cd"
        // inserts nothing, whereas typing "abcd" is kept.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        };

        email.setFilters(new InputFilter[]{filter});
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasNonDigit = false;
                for (int i = 0; i < s.length(); i++) {
                    char ch = s.charAt(i);
                    if (ch < '0' || ch > '9') {
                        hasNonDigit = true;
                    }
                }

                // The country-code picker appears only for international apps when the text is
                // digits only. This includes empty text, because the loop then never sets the
                // flag.
                if (is_international_app && !hasNonDigit) {
                    ccp.setVisibility(View.VISIBLE);
                } else {
                    ccp.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The SSO button is labelled with the app name string. The click handler opens the WebView
        // flow in ssoLoginClicked.
        sso_login.setText(getResources().getString(R.string.app_name));
        rl_sso_login.setOnClickListener(this::ssoLoginClicked);
        ll_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the current social keys, which may be null or empty, so the signup
                // screen can configure the same providers.
                Intent intent = new Intent(context, SignUpActivity.class);
                intent.putExtra("fb", fb_key);
                intent.putExtra("google", google_key);
                startActivity(intent);
            }
        });
        tv_forget_password.setOnClickListener(this::forgetPasswordClicked);
    }

    /**
     * handle android back button click on webView
     */
    @Override
    public void onBackPressed() {
        // While the SSO WebView is open, back closes it instead of leaving the activity. Clearing
        // the cache and loading about:blank discards the half-finished login page, so the next SSO
        // attempt starts fresh from login_initiate.
        if (wv_sso_login.getVisibility() == View.VISIBLE) {
            wv_sso_login.setVisibility(View.GONE);
            root_container_login1.setVisibility(View.VISIBLE);
            wv_sso_login.clearCache(true);
            wv_sso_login.loadUrl("about:blank");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Logs an app event when a Facebook app id was stored under AnalyticsEssentials. It then
     * validates the two fields, resolves the credential and country code, and starts requestLogin.
     * Any failure in the analytics step is logged and does not block the login.
     */
    public void loginClicked(View view) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("AnalyticsEssentials", Context.MODE_PRIVATE);
        String fbAppId = sharedPref.getString("fb_app_id", null);
        if (fbAppId != null) {
            try {
                FacebookSdk.setApplicationId(fbAppId);
                FacebookSdk.setAutoLogAppEventsEnabled(true);
                AppEventsLogger logger = AppEventsLogger.newLogger(this.getApplication().getApplicationContext());
                logger.logEvent("EdugorillaLogin");
            } catch (Exception e) {
                Timber.e("Error in facebook analytics : %s", e.toString());
            }
        }
        // Email is checked before password, so only one toast shows at a time. The request is sent
        // only when both fields are non-empty.
        if (EditTextChecks.isEmpty(email)) {
            Toast.makeText(context, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
        } else if (EditTextChecks.isEmpty(password)) {
            Toast.makeText(context, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
        } else {
            if (!isValidEmail(email.getText().toString().trim())) {
                ccp.registerCarrierNumberEditText(email);
                if (is_international_app) {
                    text_email = email.getText().toString().trim();
                    country_code = ccp.getSelectedCountryCode();
                } else {
                    text_email = email.getText().toString().trim();
                }
            } else {
                text_email = email.getText().toString().trim();
            }
            // Swaps the button for the loader before the request so the user cannot submit twice.
            // Every failure path in requestLogin swaps them back.
            mkLoader.setVisibility(View.VISIBLE);
            login.setVisibility(View.INVISIBLE);
            requestLogin(text_email, password.getText().toString(), country_code);
        }
        // Runs on every path, including the empty-field toasts, so the keyboard never covers the
        // message.
        Utils.hideSoftKeyboardView(login);
    }

    /**
     * Serialises a LoginParameter with Gson and posts it as a JSON body. The country code is set
     * only for international apps. The outcome is decided from the numeric result data in the
     * callback, and success continues in getProfileCard.
     */
    public void requestLogin(String text_email, String password_text, String countryCode) {
        mkLoader.setVisibility(View.VISIBLE);
        login.setVisibility(View.INVISIBLE);
        ApiInterface apiClient = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        LoginParameter loginParameter = new LoginParameter();
        loginParameter.setUsername(text_email);
        loginParameter.setPassword(password_text);
        if (is_international_app) {
            loginParameter.setCountry_code(countryCode);
        }
        Gson parser = new Gson();
        String str_json = parser.toJson(loginParameter);
        retrofit2.Call<String> call = apiClient.Login(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), str_json));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                mkLoader.setVisibility(View.INVISIBLE);
                login.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Response success:   " + response.body());
                // A response whose result is null, which includes an unreadable body, falls to the
                // final else and is reported as having no internet connection.
                Response response_modal = ApiClient.getResponseModal(response.body());
                if (response_modal.getResult() != null) {
                    EventProperties event;
                    event = new EventProperties();
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "edugorilla");
                    event.put("source", "edugorilla");
                    // The result data is read as a number. 0 means wrong credentials. 1 means
                    // success, where the loader stays up because getProfileCard navigates away.
                    // Any other value falls back to the server message.
                    if (Integer.valueOf(response_modal.getResult().getData()) == 0) {
                        event.put("type", "fail");
                        event.put("error", "");
                        bundle.putString("type", "fail");
                        bundle.putString("error", "Wrong Credentials");
                        Toast.makeText(LoginActivity.this, context.getResources().getString(R.string.wrong_credentials), Toast.LENGTH_SHORT).show();
                        mkLoader.setVisibility(View.INVISIBLE);
                        login.setVisibility(View.VISIBLE);

                    } else if (Integer.valueOf(response_modal.getResult().getData()) == 1) {
                        // The session value comes from this response header. It is stored, and the
                        // logged-in flag set, only when the header is present, but the profile
                        // fetch runs in both cases.
                        String xDeviceLoggedInAuth = response.raw().headers().get("X-Device-Logged-In-Auth");
                        if (xDeviceLoggedInAuth != null) {
                            AppPreferences.putString("cookie", xDeviceLoggedInAuth);
                            AppPreferences.putBoolean("is_logged_in", true);
                        }
                        getProfileCard(false);
                        event.put("type", "success");
                        bundle.putString("type", "success");
                    } else {
                        mkLoader.setVisibility(View.INVISIBLE);
                        login.setVisibility(View.VISIBLE);
                        // matches requires the whole message to equal "Wrong Credentials". Any
                        // other message, even one containing that phrase, shows the
                        // user-does-not-exist toast.
                        if (response_modal.getMsg().matches("Wrong Credentials")) {
                            Toast.makeText(LoginActivity.this, context.getResources().getString(R.string.wrong_credentials), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, context.getString(R.string.user_does_not_exist), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The analytics event is sent for all three numeric outcomes, with the app
                    // name and package added. Nothing is tracked when the result itself was null.
                    event.put("app_name", getString(R.string.app_name));
                    event.put("app_package", getPackageName());
                    AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
                    UserTracker.getInstance(getApplicationContext()).track("login", event);
                } else {
                    mkLoader.setVisibility(View.INVISIBLE);
                    login.setVisibility(View.VISIBLE);
                    Toast.makeText(LoginActivity.this, getString(R.string.no_int_connections), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Makes the form visible, removes the full-page loader and sets picker visibility from the
     * international flag. A stored deep-link email is pre-filled, and then its three preference
     * keys are removed so the pre-fill happens only once.
     */
    public void updateLoginView(Boolean isInternationalApp) {
        is_international_app = isInternationalApp;
        mk_loader.setVisibility(View.GONE);
        login_main_container.setVisibility(View.VISIBLE);
        if (!is_international_app) {
            ccp.setVisibility(View.GONE);
        } else {
            ccp.setVisibility(View.VISIBLE);
        }
        if (AppPreferences.getBoolean("is_from_my_package_activity")) {
            email.setText(AppPreferences.getString("user_email_from_deep_linking"));
            AppPreferences.remove("is_from_my_package_activity");
            AppPreferences.remove("user_email_from_deep_linking");
            AppPreferences.remove("email_id_ts_pack_bought");
        }

    }

    /**
     * Set by loginFromFacebook or loginFromGoogle just before loginFromSocial, whose callback
     * reads it to tag the success event with its source.
     */
    public String social_login_source = "";

    /**
     * Both keys must be non-null, because equals is called on each; an empty string disables that
     * provider. The Facebook callback and both button listeners are registered even when neither
     * provider is enabled.
     */
    private void setUpSocialLogin(String fbKey, String googleKey) {
        Timber.d("social ids facebood:  %s \n Google: %s", fbKey, googleKey);
        if (!googleKey.equals("")) {
            // The key arrives without the domain suffix, which is appended here to form the client
            // id used in the options below.
            googleKey = googleKey + ".apps.googleusercontent.com";
            // Sign-in options derived from the defaults for this server client id
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
            // The default options are unpacked into locals so a new options object can be built
            // with this client id. The scope set goes into a new HashSet, so adding or removing
            // scopes below leaves the defaults untouched.
            Objects.requireNonNull(defaultOptions, "null reference");
            Set<Scope> scopes = new HashSet<>(defaultOptions.b);
            boolean serverAuthCodeRequested = defaultOptions.e;
            boolean forceCodeForRefreshToken = defaultOptions.f;
            String serverClientId = defaultOptions.g;
            Account account = defaultOptions.c;
            String hostedDomain = defaultOptions.h;
            Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.C(defaultOptions.q);
            String logSessionId = defaultOptions.x;
            scopes.add(GoogleSignInOptions.U1);
            // checkNotEmpty throws on an empty id, and checkArgument throws if the defaults
            // already carry a different server client id. An exception here escapes to the caller.
            Preconditions.checkNotEmpty(googleKey);
            Preconditions.checkArgument(serverClientId == null || serverClientId.equals(googleKey), "two different server client ids provided");
            // One scope is removed only when both it and the scope tested first are in the set. A
            // further scope is added when there is no account or the set is non-empty.
            if (scopes.contains(GoogleSignInOptions.X1)) {
                Scope scope = GoogleSignInOptions.W1;
                if (scopes.contains(scope)) {
                    scopes.remove(scope);
                }
            }
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.V1);
            }
            // The options are rebuilt from the collected values, with googleKey given as the
            // server client id.
            GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                    serverAuthCodeRequested, forceCodeForRefreshToken, googleKey, hostedDomain, extensions, logSessionId);
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            // enableAutoManage ties the client's connection to this activity's lifecycle. A
            // connection failure only shows a toast and leaves the button visible.
            builder.enableAutoManage(this,
                    connectionResult -> Toast.makeText(context, getString(R.string.google_sign_in_not_available), Toast.LENGTH_SHORT).show()
            );
            builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            mGoogleApiClient = builder.build();
            // The Google button is shown only after the client is built, so signIn always has a
            // client when this button is clicked.
            login_google.setVisibility(View.VISIBLE);
        }

        if (!fbKey.equals("")) {
            FacebookSdk.setApplicationId(fbKey);
            login_facebook.setVisibility(View.VISIBLE);
        }

        // Created whether or not a Facebook key exists, so onActivityResult can always forward
        // non-Google results to it.
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (social_progress != null) {
                    social_progress.dismiss();
                }
                AccessToken authenticationToken = loginResult.getAccessToken();
                String idToken = authenticationToken.getToken();
                // Asks the Graph API for the user's profile fields. The callback converts the JSON
                // into a Bundle and logs in with the access token string captured above.
                GraphRequest request = GraphRequest.newMeRequest(authenticationToken, (object, response) -> {
                    Timber.d("LoginActivity %s ", response.toString());
                    Bundle bFacebookData = getFacebookData(object);
                    loginFromFacebook(bFacebookData, idToken);
                });
                Bundle parameters = new Bundle();
                // Email is requested but may be absent from the result; loginFromFacebook handles
                // a missing email separately.
                parameters.putString("fields", "id, first_name, last_name, email," +
                        "gender, birthday, location");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                if (social_progress != null) {
                    social_progress.dismiss();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                if (social_progress != null) {
                    social_progress.dismiss();
                }
                exception.printStackTrace();
            }
        });

        login_facebook.setOnClickListener(this::facebookLoginClicked);

        login_google.setOnClickListener(this::googleSignInClicked);

    }

    /**
     * Builds the form fields for the shared social endpoint in a TreeMap and sends them only when
     * the profile has an email. A missing email is tracked as a failed login and explained in a
     * dialog. Any exception, including from a null bundle, is reported as a Facebook failure.
     */
    private void loginFromFacebook(Bundle user, String idToken) {
        Map<String, String> param = new TreeMap<>();
        try {
            param.put("from", "fb");
            param.put("id", user.getString("idFacebook")); //ID
            param.put("name", user.getString("first_name") + " " + user.getString("last_name"));
            param.put("email", user.getString("email"));
            param.put("idToken", idToken);
            param.put("imgURL", user.getString("profile_pic"));
            social_login_source = "facebook";
            // Without an email no request is made. The error dialog message is built from the
            // prefix string, then the app's label, then the login string.
            if (user.getString("email") != null) {
                loginFromSocial(param);
            } else {
                EventProperties b = new EventProperties();
                b.put("type", "fail");
                b.put("source", "facebook");
                b.put("error", "Email not updated in facebook account");
                b.put("app_name", getString(R.string.app_name));
                b.put("app_package", getPackageName());

                Bundle  bundle = new Bundle();
                bundle.putString("type", "fail");
                bundle.putString("source", "facebook");
                bundle.putString("error", "Email not updated in facebook account");
                AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
                UserTracker.getInstance(getApplicationContext()).track("login", b);
                Dialogs dialogs = new Dialogs(context);
                dialogs.showErrorDialog(context, getResources().getString(R.string.emalinotfound_error_message) + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() + getResources().getString(R.string.login));
            }
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", e.getLocalizedMessage());
            e.printStackTrace();
            EventProperties b = new EventProperties();
            b.put("type", "fail");
            b.put("source", "facebook");
            b.put("error", e.getLocalizedMessage());
            b.put("app_name", getString(R.string.app_name));
            b.put("app_package", getPackageName());
            Bundle  bundle = new Bundle();
            bundle.putString("type", "fail");
            bundle.putString("source", "facebook");
            bundle.putString("error", e.getLocalizedMessage());
            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
            UserTracker.getInstance(getApplicationContext()).track("login", b);
        }
    }

    /**
     * Fills the same field names as loginFromFacebook, taken from the signed-in account. The image
     * field is an empty string when the account has no picture. Any exception shows a toast asking
     * for email login and is tracked as a Google failure.
     */
    private void loginFromGoogle(GoogleSignInAccount element) {
        Map<String, String> param = new TreeMap<>();
        try {
            param.put("from", "google");
            param.put("id", element.b); //ID
            param.put("name", element.e);
            param.put("email", element.d);
            param.put("idToken", element.c);
            param.put("imgURL", element.f != null ? element.f.toString() : "");
            social_login_source = "google";
            loginFromSocial(param);
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_in_login_please_Login_by_email), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", e.getLocalizedMessage());
            e.printStackTrace();
            EventProperties b = new EventProperties();
            b.put("type", "fail");
            b.put("source", "google");
            b.put("error", e.getLocalizedMessage());
            b.put("app_name", getString(R.string.app_name));
            b.put("app_package", getPackageName());
            Bundle  bundle = new Bundle();
            bundle.putString("type", "fail");
            bundle.putString("source", "google");
            bundle.putString("error", e.getLocalizedMessage());
            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
            UserTracker.getInstance(getApplicationContext()).track("login", b);
        }
    }

    /**
     * Converts the Graph JSON into a Bundle. The picture URL is built from the id at 200 by 150.
     * Optional fields are copied only when present, and location keeps only its nested name. Any
     * exception, such as a missing id, returns null.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");

            URL profile_pic;
            profile_pic = new URL(
                    "https://graph.facebook.com/" + id + "/picture?width=200&height=150");
            Timber.d("profile_pic %s", profile_pic);

            bundle.putString("profile_pic", profile_pic.toString());
            bundle.putString("idFacebook", id);
            if (object.has("first_name"))
                bundle.putString("first_name", object.getString("first_name"));
            if (object.has("last_name"))
                bundle.putString("last_name", object.getString("last_name"));
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));
            if (object.has("gender"))
                bundle.putString("gender", object.getString("gender"));
            if (object.has("birthday"))
                bundle.putString("birthday", object.getString("birthday"));
            if (object.has("location"))
                bundle.putString("location", object.getJSONObject("location").getString("name"));
            return bundle;
        } catch (Exception e) {
            Timber.d("Error while getting facebook data: %s", e.getLocalizedMessage());
            return null;
        }
    }

    private void getSocialSigningKeys() {
        ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofit2.Call<String> call = api.getSocial();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // When the request fails, the social section is hidden entirely rather than left
                // with buttons that do nothing.
                ll_content_social_login.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                // A null body is ignored without hiding anything. A data value of exactly "{}"
                // means no providers are configured.
                if (response.body() == null) {
                    return;
                }
                Timber.d("**social %s", response.body());
                String data = ApiClient.getResponseModal(response.body()).getResult().getData();
                if (data.equals("{}")) return;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String fbAppId = "";
                    // Each key is read only if present, so a response with only fb_app_id enables
                    // Facebook and passes an empty Google id, which setUpSocialLogin skips.
                    if (jsonObject.has("fb_app_id")) {
                        fbAppId = jsonObject.get("fb_app_id").toString();
                    }
                    String googleClientId = "";
                    if (jsonObject.has("google_client_id")) {
                        googleClientId = jsonObject.get("google_client_id").toString();
                    }
                    // The section is shown and setup runs only when at least one key is non-empty.
                    // The keys are also stored for the signup link.
                    if (!googleClientId.equals("") || !fbAppId.equals("")) {
                        ll_content_social_login.setVisibility(View.VISIBLE);
                        fb_key = fbAppId;
                        google_key = googleClientId;
                        setUpSocialLogin(fbAppId, googleClientId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a progress dialog the user cannot cancel, then posts the field map as a form to the
     * shared social endpoint. On success it tracks the event and stores the session header.
     * getProfileCard(true) continues the flow.
     */
    private void loginFromSocial(Map<String, String> params) {
        ProgressDialog pr = new ProgressDialog(context);
        pr.setMessage(getString(R.string.loggin_in));
        pr.setCancelable(false);
        pr.show();

        ApiInterface apiClient = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofit2.Call<String> call = apiClient.makePostRequestForm("/api/v2/auth/loginsignup/fb/go/st1", params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                pr.dismiss();
                Utils.showSnackBarLong(login, t.getLocalizedMessage() + " Please try again!");
                Timber.e("Social Login Error %s", t.getLocalizedMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {

                // Logs an app event when a Facebook app id is stored, mirroring loginClicked. This
                // runs before the response is examined.
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("AnalyticsEssentials", Context.MODE_PRIVATE);
                String fbAppId = sharedPref.getString("fb_app_id", null);
                if (fbAppId != null) {
                    try {
                        FacebookSdk.setApplicationId(fbAppId);
                        FacebookSdk.setAutoLogAppEventsEnabled(true);
                        AppEventsLogger logger = AppEventsLogger.newLogger(LoginActivity.this.getApplication().getApplicationContext());
                        logger.logEvent("SocialLogin");
                    } catch (Exception e) {
                        Timber.e("Error in facebook analytics : %s", e.toString());
                    }
                }
                Timber.d("Response login social: %s", response.body());
                Timber.d("Social Login response:   %s", response.body());
                Response response_modal = ApiClient.getResponseModal(response.body());
                try {
                    // The result data is parsed as JSON before the status is checked. An
                    // unreadable or null result lands in the catch and shows the reload toast.
                    JSONObject jsonObject = new JSONObject(response_modal.getResult().getData());
                    if (response_modal.getStatus()) {
                        EventProperties b;
                        b = new EventProperties();
                        b.put("type", "success");
                        b.put("source", social_login_source);
                        b.put("app_name", getString(R.string.app_name));
                        b.put("app_package", getPackageName());
                        Bundle  bundle = new Bundle();
                        bundle.putString("type", "success");
                        bundle.putString("source", social_login_source);
                        // A type of "login" is tracked as a login; any other type is tracked as a
                        // signup.
                        if (jsonObject.get("type").toString().equals("login")) {
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
                            UserTracker.getInstance(getApplicationContext()).track("login", b);
                        } else {
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "signup");
                            UserTracker.getInstance(getApplicationContext()).track("signup", b);
                        }
                        String xDeviceLoggedInAuth = response.raw().headers().get("X-Device-Logged-In-Auth");
                        if (xDeviceLoggedInAuth != null) {
                            AppPreferences.putString("cookie", xDeviceLoggedInAuth);
                            AppPreferences.putBoolean("is_logged_in", true);
                        }
                        // Passing true lets the category check in getProfileCard show the
                        // password-sent dialog when a social user has no categories yet.
                        getProfileCard(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this.context, LoginActivity.this.context.getString(R.string.something_wrong_reload), Toast.LENGTH_SHORT).show();
                } finally {
                    // The dialog is dismissed only while the activity is not finishing, so the
                    // dialog window is not touched after its activity is going away.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        if (pr != null && pr.isShowing()) {
                            pr.dismiss();
                        }

                    }
                }
            }
        });
    }


    /**
     * Fetches the profile, saves name, email and phone to preferences and pushes identity data to
     * the user tracker. It clears local data when the user id changed, then routes: first a
     * pending deep-link action, then a nextActivity extra, then a category check, otherwise the
     * dashboard. Any exception restores the login button and shows the network-failure toast.
     */
    public void getProfileCard(Boolean is_from_social_login) {
        ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofit2.Call<String> profile_card = api.getProfileCard();
        profile_card.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                login.setVisibility(View.VISIBLE);
                Timber.e("Error profilecard: " + t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                Gson parser = new Gson();
                // Sends the messaging token on every response, before the body is parsed.
                CommonMethods.sendFCMTokenToServer(false);
                Response response_modal = ApiClient.getResponseModal(response.body());
                try {
                    Timber.d("response profile card: " + response.body());
                    profileCardModal = parser.fromJson(response_modal.getResult().getData(), ProfileCardModal.class);
                    AppPreferences.putString("full_name", profileCardModal.getName());
                    AppPreferences.putString("email", profileCardModal.getEmail());
                    AppPreferences.putString("mobile", profileCardModal.getPhoneNo());
                    Context c = getApplicationContext();
                    UserTracker.getInstance(c).setUserId(profileCardModal.getUserId().toString());
                    if (profileCardModal.getPhoneNo() != null) {
                        UserTracker.getInstance(c).setPhoneNo(profileCardModal.getPhoneNo());
                    }
                    String name = profileCardModal.getName();
                    // Splits at the first space into at most two parts. "A B C" gives first name
                    // "A" and last name "B C". A single word gives an empty last name.
                    String[] name_arr = name.split(" ", 2);
                    String f_name;
                    String l_name;
                    if (name_arr.length == 1) {
                        f_name = name_arr[0];
                        l_name = "";
                    } else {
                        f_name = name_arr[0];
                        l_name = name_arr[1];
                    }
                    UserTracker.getInstance(c).setName(name);
                    UserTracker.getInstance(c).setLastName(l_name);
                    UserTracker.getInstance(c).setFirstName(f_name);
                    UserTracker.getInstance(c).setEmail(profileCardModal.getEmail());
                    UserTracker.getInstance(c).setProperty("address", profileCardModal.getAddress());

                    // Joins the categories with commas and trims the trailing one. For example
                    // ["x","y"] becomes "x,y" and an empty list becomes "".
                    StringBuilder list = new StringBuilder("");
                    for (String item : profileCardModal.getCoi()) {
                        list.append(item).append(",");
                    }
                    String shortString = list.toString();
                    if (shortString.length() > 0)
                        shortString = shortString.substring(0, shortString.length() - 1);
                    UserTracker.getInstance(c).setProperty("coi", shortString);

                    // When the stored user id differs from the fetched one, the new id is saved
                    // and local database entries are deleted, so data from a previous account is
                    // not kept.
                    if (AppPreferences.getInt("user_id") != profileCardModal.getUserId()) {
                        AppPreferences.putInt("user_id", profileCardModal.getUserId());
                        CommonMethods.deleteEntriesFromDatabase(LoginActivity.this.context, C.DELETE_ALL_ENTRIES, null, false);
                    }

                    // Pending deep-link actions are checked in a fixed order: PDF, video course,
                    // video playback, e-book. Only the first one found runs, and its preference
                    // keys are removed before opening so it does not repeat on the next login.
                    if (!Objects.equals(AppPreferences.getString("open_e_book_pdf_from_link", ""), "")) {
                        JSONArray jsonArray = new JSONArray(AppPreferences.getString("open_e_book_pdf_from_link"));
                        boolean is_with_video = AppPreferences.getBoolean("is_with_video", false);
                        AppPreferences.remove("is_with_video");
                        AppPreferences.remove("open_e_book_pdf_from_link");
                        CommonMethods.openPDFFromLink(LoginActivity.this.context, jsonArray, is_with_video);
                    } else if (AppPreferences.getInt("open_video_course_from_link", -1) != -1) {
                        int course_id = AppPreferences.getInt("open_video_course_from_link");
                        AppPreferences.remove("open_video_course_from_link");
                        CommonMethods.openVideoCourseFromLink(LoginActivity.this, course_id);
                    } else if (!Objects.equals(AppPreferences.getString("play_videos_of_video_course_from_link", ""), "")) {
                        JSONArray jsonArray = new JSONArray(AppPreferences.getString("play_videos_of_video_course_from_link"));
                        AppPreferences.remove("play_videos_of_video_course_from_link");

                        CommonMethods.playVideoFromVideoCourse(LoginActivity.this.context, jsonArray);
                    } else if (AppPreferences.getInt("open_ebook_course_from_link", -1) != -1) {
                        int course_id = AppPreferences.getInt("open_ebook_course_from_link");
                        AppPreferences.remove("open_ebook_course_from_link");
                        CommonMethods.openEBookFromLink(LoginActivity.this, course_id);
                    } else {
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null && bundle.getString("nextActivity") != null) {
                            String nextActivity = bundle.getString("nextActivity");
                            // The target class is resolved by name. An unknown name throws
                            // ClassNotFoundException, which ends in the outer catch.
                            Intent intentIn = new Intent(context, Class.forName(nextActivity));
                            String nextActivityIntentData = bundle.getString("nextActivityIntentData");
                            if (nextActivityIntentData != null) {
                                JSONObject object = new JSONObject(nextActivityIntentData);
                                // Copies extras from the JSON string, keeping only Integer,
                                // String, Boolean and Float values. Numbers parsed as Long or
                                // Double, such as 1.5, and nested objects are skipped.
                                for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                                    String key = iterator.next();
                                    Object obj = object.get(key);
                                    if (obj instanceof Integer) {
                                        intentIn.putExtra(key, (int) obj);
                                    } else if (obj instanceof String) {
                                        intentIn.putExtra(key, (String) obj);
                                    } else if (obj instanceof Boolean) {
                                        intentIn.putExtra(key, (Boolean) obj);
                                    } else if (obj instanceof Float) {
                                        intentIn.putExtra(key, (Float) obj);
                                    }
                                }
                            }
                            // NEW_TASK with CLEAR_TASK clears the current task, so back from the
                            // next screen does not return to login.
                            intentIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            CommonMethods.getCoiData(context, intentIn);
                        } else if (!CommonMethods.isSingleApp(context) && CommonMethods.getExamName(context).isEmpty()) {
                            ApiClient.getInstance().getClient(false).create(ApiInterface.class).getCoi().enqueue(new retrofit2.Callback<String>() {
                                @Override
                                public void onFailure(retrofit2.Call<String> call, Throwable t) {

                                }

                                @Override
                                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                                    if (response == null) {
                                        return;
                                    }
                                    try {
                                        String s = ApiClient.getResponseModal(response.body()).getResult().getData();
                                        JSONObject result = new JSONObject(s);
                                        JSONArray coiArray = result.getJSONArray("coi");
                                        // Categories arrive as an array of pairs. A social login
                                        // with none shows the password-sent dialog. Otherwise the
                                        // first pair sets the exam, so [[12,"X"]] calls setNewExam
                                        // with 12 and "X" before the dashboard opens. With none,
                                        // the exam chooser opens.
                                        if (is_from_social_login && coiArray.length() == 0) {
                                            String password = profileCardModal.getEmail();
                                            CommonMethods.showPasswordSentToEmailDialog(coiArray, password, profileCardModal, to_be_show, activity_data, data_next_activity, fire_base_exam_data, LoginActivity.this, true);
                                        } else if (coiArray.length() > 0) {
                                            try {
                                                CommonMethods.setNewExam(context, Integer.parseInt(coiArray.getJSONArray(0).get(0).toString()), coiArray.getJSONArray(0).get(1).toString());
                                                Intent intent1 = new Intent(context, MainDashboard.class);
                                                CommonMethods.goToNextActivity(intent1, profileCardModal, to_be_show, activity_data, data_next_activity, fire_base_exam_data, context);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent i = new Intent(context, AllExamsPopularExamsForNewDesign.class);
                                            CommonMethods.goToNextActivity(i, profileCardModal, to_be_show, activity_data, data_next_activity, fire_base_exam_data, context);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } else {
                            // Covers single apps and apps that already have an exam, which go
                            // straight to the dashboard.
                            Intent intent = new Intent(context, MainDashboard.class);
                            CommonMethods.goToNextActivity(intent, profileCardModal, to_be_show, activity_data, data_next_activity, fire_base_exam_data, LoginActivity.this.getApplicationContext());
                        }
                    }
                } catch (Exception e) {
                    mkLoader.setVisibility(View.INVISIBLE);
                    login.setVisibility(View.VISIBLE);
                    Toast.makeText(LoginActivity.this, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            social_progress.dismiss();
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A successful result continues in loginFromGoogle. Among failures, only DEVELOPER_ERROR shows
     * a dialog; every other status, including a cancelled sign-in, is only logged.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Timber.d("handleSignInResult: %s", result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount element = result.getSignInAccount();
            loginFromGoogle(element);
        } else {
            Timber.d("Google response: %s  %s", result.getStatus().getStatusMessage(), result.getStatus().getStatusCode());
            if (result.getStatus().getStatusCode() == CommonStatusCodes.DEVELOPER_ERROR) {
                CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                alertDialog.setBody(getString(R.string.google_signin_is_not_available_now));
                alertDialog.setButton3(getString(R.string.text_ok), v -> dismissAlertDialog(alertDialog, v));
                alertDialog.show();
            }
        }
    }


    void hideMkLoader() {
        mk_loader.setVisibility(View.GONE);
    }

    /**
     * Hides the full-page loader three seconds after an SSO page finishes. The Handler is created
     * on the thread that calls this, which for WebViewClient callbacks is the UI thread.
     */
    private void hideLoader() {
        Handler handler = new Handler();
        handler.postDelayed(this::hideMkLoader, 3000);
    }

    /*
     * checking if EditText is of email address type
     *
     * @parameters mEtEmailAddress - email address in EditText
     *
     * return true / false
     */
    public static boolean isValidEmail(CharSequence mEtEmailAddress) {
        return mEtEmailAddress != null && Patterns.EMAIL_ADDRESS.matcher(mEtEmailAddress).matches();
    }

    void forgetPasswordClicked(View view) {
        showForgetPasswordDialog();
    }

    /**
     * The view argument exists only to fit the click-listener lambda and is ignored.
     */
    static void dismissAlertDialog(CustomAlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Builds a fresh dialog on each open and stores it in forget_password_dialog. Which input
     * section is shown, and the matching VERIFICATION_MODE, depend on white-label status,
     * is_mobile_otp_enable and the international flag.
     */
    private void showForgetPasswordDialog() {
        forget_password_dialog = new Dialog(context);
        forget_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forget_password_dialog.setContentView(R.layout.forget_password_dialog_design);
        forget_password_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button submit = (Button) forget_password_dialog.findViewById(R.id.btn_submit);
        LinearLayout ll_forget_password_email = (LinearLayout) forget_password_dialog.findViewById(R.id.ll_forget_password_email);
        LinearLayout ll_forget_password_number = (LinearLayout) forget_password_dialog.findViewById(R.id.ll_forget_password_number);
        LinearLayout layout = (LinearLayout) forget_password_dialog.findViewById(R.id.parent_layout);
        EditText et_email = (EditText) forget_password_dialog.findViewById(R.id.et_email);
        EditText et_phone = (EditText) forget_password_dialog.findViewById(R.id.et_phone);
        MKLoader MKLoader = (MKLoader) forget_password_dialog.findViewById(R.id.MKLoader);
        ImageView iv_close = (ImageView) forget_password_dialog.findViewById(R.id.iv_close);
        TextView tv_please_enter_phone_no = (TextView) forget_password_dialog.findViewById(R.id.tv_please_enter_phone_no);
        iv_close.setOnClickListener(view -> Dialogs.dismissDialog(forget_password_dialog));
        // An empty listener makes the parent layout clickable, so taps inside the dialog body are
        // consumed there.
        layout.setOnClickListener(view -> {
        });

        // White-label apps: value 1 gives email mode for international apps and phone mode
        // otherwise, while 2 or 3 give email mode. Any other value, including null, shows neither
        // section and leaves VERIFICATION_MODE as before. Apps that are not white-label always use
        // phone mode.
        if (CommonMethods.isWhiteLabelApp(context)) {
            if (Integer.valueOf(1).equals(is_mobile_otp_enable)) {
                if (is_international_app) {
                    VERIFICATION_MODE = "email";
                    ll_forget_password_email.setVisibility(View.VISIBLE);
                } else {
                    VERIFICATION_MODE = "phone";
                    ll_forget_password_number.setVisibility(View.VISIBLE);
                }
            } else if (Integer.valueOf(2).equals(is_mobile_otp_enable) || Integer.valueOf(3).equals(is_mobile_otp_enable)) {
                ll_forget_password_email.setVisibility(View.VISIBLE);
                VERIFICATION_MODE = "email";
            }
        } else {
            VERIFICATION_MODE = "phone";
            ll_forget_password_number.setVisibility(View.VISIBLE);

        }
        CommonMethods.setImageDynamicColor(iv_close, getDrawable(R.drawable.ic_close_white_24dp));
        if (AppPreferences.contains("app_btn_background_color")) {
            com.app.EdugorillaTest1.Adapter.ButtonColorHelper.applyBackgroundColor("app_btn_background_color", submit);
        }
        if (AppPreferences.contains("btn_text_color")) {
            styling.ButtonTextStyler.applyTextColor("btn_text_color", submit);
        }
        if (AppPreferences.contains("heading_text_color")) {
            com.app.EdugorillaTest1.Adapter.DynamicColorHelper.applyTextColor("heading_text_color", tv_please_enter_phone_no);
        }
        submit.setOnClickListener(view -> submitForgetPassword(et_phone, submit, MKLoader, et_email, view));
        forget_password_dialog.show();
    }

    /**
     * Reads the enabled SMS provider and the optional login headings from the given JSON.
     */
    public void checkOtpVerification(JSONObject tag_line) throws JSONException {
        if (tag_line.has("enabled_sms_provider") && !tag_line.isNull("enabled_sms_provider")) {
            is_mobile_otp_enable = tag_line.getInt("enabled_sms_provider");
        }

        if (tag_line.has("tag_line")) {
            JSONObject jsonObject = new JSONObject(tag_line.getString("tag_line"));
            if (jsonObject.has("heading_1")) {
                tv_welcome_back.setText(jsonObject.getString("heading_1"));
            }
            if (jsonObject.has("heading_2")) {
                tv_login_to_your_account.setText(jsonObject.getString("heading_2"));
            }
        }
    }

    /**
     * Applies branding colours from preferences to the login button and headings. Each colour is
     * applied only when its key exists, so views keep their layout colours otherwise.
     */
    public void getAppDynamicColor() {
        if (AppPreferences.contains("app_btn_background_color")) {
            com.app.EdugorillaTest1.Adapter.ButtonColorHelper.applyBackgroundColor("app_btn_background_color", login);
        }
        if (AppPreferences.contains("btn_text_color")) {
            styling.ButtonTextStyler.applyTextColor("btn_text_color", login);
        }
        if (AppPreferences.contains("description_text_color")) {
            com.app.EdugorillaTest1.Adapter.DynamicColorHelper.applyTextColor("description_text_color", tv_login_to_your_account);
        }
        if (AppPreferences.contains("heading_text_color")) {
            com.app.EdugorillaTest1.Adapter.DynamicColorHelper.applyTextColor("heading_text_color", tv_forget_password);
            com.app.EdugorillaTest1.Adapter.DynamicColorHelper.applyTextColor("heading_text_color", tv_welcome_back);
            com.app.EdugorillaTest1.Adapter.DynamicColorHelper.applyTextColor("heading_text_color", tv_signup);
            com.app.EdugorillaTest1.Adapter.DynamicColorHelper.applyTextColor("heading_text_color", tv_not_member);
        }
    }

    public void submitForgetPassword(EditText et_phone, Button submit, MKLoader MKLoader, EditText et_email, View view) {
        // Only the exact mode "phone" takes the phone field. Every other mode, including null,
        // validates and sends the email field.
        if (Objects.equals(VERIFICATION_MODE, "phone")) {
            if (EditTextChecks.isEmpty(et_phone)) {
                Toast.makeText(this, this.getString(R.string.enter_mobile_first), Toast.LENGTH_SHORT).show();
            } else {
                sendOTP(et_phone.getText().toString(), submit, MKLoader);
            }
        } else {
            if (EditTextChecks.isEmpty(et_email)) {
                Toast.makeText(this, this.getString(R.string.enter_email_first), Toast.LENGTH_SHORT).show();
            } else {
                sendOTP(et_email.getText().toString(), submit, MKLoader);
            }
        }
        Utils.hideSoftKeyboardView(submit);
    }

    /**
     * Hides the submit button behind the dialog's loader and posts the credential as JSON. Phone
     * mode sends only "phone"; otherwise an empty "phone" is sent along with "email". A JSON error
     * shows a toast, but the request is still sent with whatever was built.
     */
    private void sendOTP(String credential, Button submit, MKLoader MKLoader) {
        MKLoader.setVisibility(View.VISIBLE);
        submit.setVisibility(View.INVISIBLE);
        ApiInterface apiClient = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            if (VERIFICATION_MODE == "phone") {
                jsonObject.put("phone", credential);
            } else {
                jsonObject.put("phone", "");
                jsonObject.put("email", credential);
            }
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }
        retrofit2.Call<String> call = apiClient.ForgotPassword(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                Timber.d("response error: " + t.getLocalizedMessage());
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                MKLoader.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                Timber.d("Response success:   " + response.body());
                Response response_modal = ApiClient.getResponseModal(response.body());
                MKLoader.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                // On success the dialog closes and VerificationActivity opens in forgot-password
                // mode. It receives the credential, the mode, empty username and password, and the
                // signup auth header, which is null when absent.
                if (response_modal.getStatus()) {
                    Dialogs.dismissDialog(forget_password_dialog);
                    String X_Device_Signup_Auth = response.raw().headers().get("X-Device-Signup-Auth");
                    Intent intent = new Intent(context, VerificationActivity.class);
                    intent.putExtra("credential_value", credential);
                    intent.putExtra("X-Device-Signup-Auth", X_Device_Signup_Auth);
                    intent.putExtra("username", "");
                    intent.putExtra("password", "");
                    intent.putExtra("VERIFICATION_MODE", VERIFICATION_MODE);
                    intent.putExtra("mode", VerificationActivity.MODE_FORGET_PASSWORD);
                    context.startActivity(intent);
                } else {
                    // The known server message for an unregistered number is replaced by a local
                    // string; any other failure message is shown as sent.
                    if (response_modal.getMsg().contains("Mobile number not registered with any user.")) {
                        Toast.makeText(LoginActivity.this, getString(R.string.mobile_number_registered), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, response_modal.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    void googleSignInClicked(View view) {
        signIn();
    }

    /**
     * Shows a progress dialog the user cannot cancel, which onActivityResult dismisses when the
     * sign-in result comes back. mGoogleApiClient must already be built, which happens only when a
     * Google key was configured.
     */
    private void signIn() {
        social_progress = new ProgressDialog(context);
        social_progress.setMessage("Please wait....");
        social_progress.setCancelable(false);
        social_progress.show();
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Unlike the Google dialog, this progress dialog stays cancelable. The Facebook callback
     * dismisses it on success, cancel or error. Only the email read permission is requested.
     */
    void facebookLoginClicked(View view) {
        social_progress = new ProgressDialog(context);
        social_progress.setMessage(getString(R.string.getting_data_test));
        social_progress.show();
        loginManager.logInWithReadPermissions(this, Arrays.asList("email"));
    }

    /**
     * Swaps the form for the SSO area and shows the full-page loader, which hideLoader removes
     * after the first page finishes.
     */
    private void ssoLoginClicked(View view) {
        ll_sso_login.setVisibility(View.VISIBLE);
        root_container_login1.setVisibility(View.GONE);
        mk_loader.setVisibility(View.VISIBLE);
        webViewLogin();
    }

    /**
     * Opens the server's SSO start page with JavaScript enabled and caching off. Every navigation
     * carries the WebView identifier header. The page reports success through the "Android"
     * bridge, which validates the page host and exchanges the cookie.
     */
    private void webViewLogin() {
        String login_url = CommonMethods.getBaseUrl() + "/sso_client/login_initiate";
        root_container_login1.setVisibility(View.GONE);
        wv_sso_login.setVisibility(View.VISIBLE);
        wv_sso_login.getSettings().setJavaScriptEnabled(true);
        wv_sso_login.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        CookieSyncManager.createInstance(wv_sso_login.getContext());
        // Third-party cookies are allowed for this WebView, since the sign-on flow may set cookies
        // from hosts other than the page's own.
        CookieManager.getInstance().setAcceptThirdPartyCookies(wv_sso_login, true);
        CookieSyncManager.getInstance().sync();

        final Map<String, String> extraHeaders = new HashMap<>();
        WebSettings webSettings = wv_sso_login.getSettings();
        wv_sso_login.getSettings().setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Page script can call ssoSuccessCloseWindow as Android.ssoSuccessCloseWindow(cookie) once
        // the sign-on completes.
        wv_sso_login.addJavascriptInterface(new WebViewLoginInterface(this), "Android");

        extraHeaders.put("X-Device-WebView-Identifier", "web_view_android");
        wv_sso_login.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the host of each page as it starts loading. The bridge compares this
                // host against the base URL before acting.
                sso_page_host = url == null ? null : Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoader();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                wv_sso_login.loadUrl(request.getUrl().toString(), extraHeaders);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wv_sso_login.loadUrl(url, extraHeaders);
                return true;
            }
        });

        wv_sso_login.loadUrl(login_url, extraHeaders);
    }

    /**
     * Compares hosts case-insensitively and returns false when either host is null. For example
     * "App.Example.com" matches a base URL on "app.example.com".
     */
    private boolean isBaseUrlHost(String host) {
        String baseHost = Uri.parse(CommonMethods.getBaseUrl()).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    public class WebViewLoginInterface {
        private Activity activity;

        public WebViewLoginInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void ssoSuccessCloseWindow(String cookie) {
            if (!isBaseUrlHost(sso_page_host)) {
                return;
            }
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("action", "decode_login_cookie_data");

            okhttp3.MultipartBody requestBody = builder.build();
            ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Cookie", cookie);
            retrofit2.Call<String> generic_handler = api.genericHandlerCustomHeaders(headers, requestBody);

            generic_handler.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                    Response response_modal = ApiClient.getResponseModal(response.body());
                    if (response_modal.getStatus()) {
                        AppPreferences.putString("cookie", response_modal.getResult().getData());
                        AppPreferences.putBoolean("is_logged_in", true);
                        getProfileCard(false);
                    } else {
                        Toast.makeText(context, response_modal.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
