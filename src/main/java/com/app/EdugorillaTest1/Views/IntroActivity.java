/*
 * Runs the pre-login intro screen. It rotates quotations until a delayed statistics request swaps
 * in animated counters, which are cached in the "Test_Data" preferences for offline use. For
 * single-app builds it lists exam names in a two-column grid, and it offers email login or signup
 * plus Google and Facebook sign-in when the server supplies their keys. Google sign-in goes
 * signIn, onActivityResult with RC_SIGN_IN, handleSignInResult, loginFromGoogle; Facebook goes
 * through the LoginManager callback, a Graph "me" request, getFacebookData and loginFromFacebook.
 * Both paths hand a sorted field map to loginFromSocial, which saves the returned session header
 * and calls getProfileCard, which fills UserTracker and opens MainDashboard in a fresh task. The
 * launching intent's to_be_show, activity_data and firebase_exam_data extras are passed on
 * unchanged to whichever screen comes next.
 */
package com.app.EdugorillaTest1.Views;


import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.App_Content;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Data_Object.Quotation;
import com.app.EdugorillaTest1.Fragments.ClickDispatcher;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.NumtoEngConvert;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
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
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.tuyenmonkey.mkloader.MKLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import preferences.AppPreferences;
import analytics.UserTracker;
import events.EventProperties;

public class IntroActivity extends EdugorillaAppCompatActivity {

    /**
     * Statistics shown in the four counters. They start at 0 and also serve as the defaults when
     * the failure path reads the cache, so a failed request with nothing cached animates to 0.
     */
    private int Test_avail,Students,Test_taken,Exam_Covered;
    /**
     * Handle for the "Test_Data" preferences, assigned only when a statistics response succeeds.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Exam names for the grid, created anew by exam_data before its L3 request and filled in
     * response order.
     */
    private ArrayList<String> content_data;
    /**
     * Created in setUpSocialLogin; onActivityResult forwards every result whose request code isn't
     * RC_SIGN_IN to it, so the Facebook callback fires.
     */
    public CallbackManager callbackManager;
    /**
     * Assigned near the end of onCreate; click listeners, dialogs and async callbacks read it, so
     * they rely on onCreate having finished.
     */
    private Context context;
    /**
     * Request code that marks the Google sign-in result in onActivityResult.
     */
    private final int RC_SIGN_IN = 7;
    /**
     * One progress dialog shared by the Google and Facebook flows: set when a sign-in starts,
     * dismissed by the sign-in callbacks and by onDestroy.
     */
    private ProgressDialog social_progress;
    /**
     * Facebook login manager, set only in setUpSocialLogin; requestFacebookLogin uses it.
     */
    private LoginManager loginManager;
    @BindView(R.id.content)
    public RecyclerView content;
    /**
     * Set to "facebook" or "google" just before loginFromSocial, whose success event reports it as
     * the source.
     */
    public String social_login_source = "";
    @BindView(R.id.login)
    public Button login;
    @BindView(R.id.signup)
    public Button signup;
    @BindView(R.id.login_google)
    public Button login_google;
    @BindView(R.id.loader)
    public MKLoader loader;
    @BindView(R.id.login_facebook)
    public Button login_facebook;
    @BindView(R.id.ll_content_social_login)
    public LinearLayout ll_content_social_login;
    @BindView(R.id.head)
    public ImageView head1;

    /**
     * A CardView despite the name; hidden in onCreate and shown only when exam_data receives the
     * exam list.
     */
    @BindView(R.id.speed_learning)
    public CardView linearLayout;
    /**
     * Parent whose children animate when exam_data reveals the grid.
     */
    private ViewGroup tranistion_container;
    /**
     * Social keys from getSocialSigningKeys, forwarded to LoginActivity and SignUpActivity; they
     * stay empty if the keys haven't arrived yet or none are configured.
     */
    public String fb_key = "",google_key = "";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Source of quotation text, read once in onCreate and by QuotationThread on each tick.
     */
    Quotation quotation;
    @BindView(R.id.ll_quote)
    public LinearLayout ll_quote;
    @BindView(R.id.ll_exam_counter)
    public LinearLayout ll_exam_counter;
    /**
     * The QuotationThread started in onCreate; its loop checks this field's interrupt flag, and
     * onDestroy interrupts it.
     */
    Thread thread;
    @BindView(R.id.tv_quotation)
    public TextView tv_quotation;
    private Handler quotation_handler;
    @BindView(R.id.tst_avail)
    public TextView tst_avail;
    @BindView(R.id.tst_tkn)
    public TextView tst_tkn;
    @BindView(R.id.std)
    public TextView std;
    @BindView(R.id.exm_cvr)
    public TextView exm_cvr;
    /**
     * Extras copied from the launching intent and passed unchanged to LoginActivity,
     * SignUpActivity and MainDashboard; they keep these defaults when activity_data is absent.
     */
    public Boolean to_be_show = false;
    public String activity_data = "",fire_base_exam_data = "";

    public IntroActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binds every @BindView field against the decor view. This has to come before the first
        // field use just below, or those views are null.
        ButterKnife.bind(this,getWindow().getDecorView());
        // Records that the first launch has happened, so the flag is false from here on.
        AppPreferences.putBoolean("is_first_launch",false);
        // Both social buttons start hidden; setUpSocialLogin shows each one only if its own key
        // arrives.
        login_facebook.setVisibility(View.GONE);
        login_google.setVisibility(View.GONE);
        CommonMethods.checkInternetConnectivity(this);
        // Asynchronous; the response later shows or hides the social login row and may call
        // setUpSocialLogin.
        getSocialSigningKeys();
        // Facebook app events are logged only if an app id was stored earlier under
        // "AnalyticsEssentials". Any exception is just logged, so the screen still opens.
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("AnalyticsEssentials", 0);
        String app_id = pref.getString("fb_app_id", null);
        if (app_id != null) {
            try{
                FacebookSdk.setApplicationId(app_id);
                FacebookSdk.setAutoLogAppEventsEnabled(true);
                AppEventsLogger.newLogger(this).logEvent("Intro Activity");
            }catch (Exception e) {
                Timber.e("Error in facebook analytics : %s",new Object[]{e.toString()});
            }
        }

        TransitionManager.beginDelayedTransition(ll_exam_counter,null);
        quotation = new Quotation();
        quotation_handler = new Handler();
        tv_quotation.setText(quotation.getQuotation());
        // Extras are read only when activity_data is present; to_be_show falls back to false if
        // its own extra is missing.
        if(getIntent().getExtras() != null && getIntent().getStringExtra("activity_data") != null){
            to_be_show = getIntent().getBooleanExtra("to_be_show",false);
            activity_data = getIntent().getStringExtra("activity_data");
            fire_base_exam_data = getIntent().getStringExtra("firebase_exam_data");
        }
        // Starts the quotation rotation, which runs until onDestroy interrupts it.
        thread = new QuotationThread(this);

        thread.start();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the social keys and the pass-through extras so the login screen can
                // offer the same sign-in options and route the user afterwards.
                Intent intent_login = new Intent(context, LoginActivity.class);
                intent_login.putExtra("fb",fb_key);
                intent_login.putExtra("google",google_key);
                intent_login.putExtra("to_be_show",to_be_show);
                intent_login.putExtra("activity_data",activity_data);
                intent_login.putExtra("firebase_exam_data",fire_base_exam_data);
                startActivity(intent_login);
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the login button, sent to the signup screen instead.
                Intent intent_signup = new Intent(context, SignUpActivity.class);
                intent_signup.putExtra("fb",fb_key);
                intent_signup.putExtra("google",google_key);
                intent_signup.putExtra("to_be_show",to_be_show);
                intent_signup.putExtra("activity_data",activity_data);
                intent_signup.putExtra("firebase_exam_data",fire_base_exam_data);
                startActivity(intent_signup);
            }
        });

        tranistion_container = findViewById(R.id.ll_container2);
        // Set only here, after the listeners above are registered; they read it only when tapped,
        // which is after onCreate returns.
        context = this;
        Handler handler = new Handler();
        // The statistics request starts 6000 ms later, so quotations alone show for at least six
        // seconds before the counters can replace them.
        handler.postDelayed(this::TestData, 6000);
        // The exam card stays hidden until exam_data has names to show; exam_data's request is
        // sent right after.
        linearLayout.setVisibility(View.GONE);
        exam_data();
    }

    /**
     * Fetches the L0 statistics and animates the four counters. A success also caches them in
     * "Test_Data", while a failure animates the cached values instead.
     */
    @SuppressLint("SetTextI18n")
    private void TestData() {

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call1 = apiInterface.getL0();
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call1, Response<String> response) {
                com.app.EdugorillaTest1.Modals.Response l0_responseModal = ApiClient.getResponseModal(response.body());
                try {
                    // A response without a result changes nothing, so the quotation stays visible.
                    if (l0_responseModal.getResult()!= null){
                        JSONObject js_Test = new JSONObject(l0_responseModal.getResult().getData());
                        // Each value is read with get, turned to text and parsed. JSONObject.get
                        // throws JSONException for a missing key; that is caught below, and
                        // nothing after that key runs.
                        Test_avail = Integer.parseInt(js_Test.get("tests_available").toString());
                        Students = Integer.parseInt(js_Test.get("users_month").toString());
                        Test_taken = Integer.parseInt(js_Test.get("questions_attempted").toString());
                        Exam_Covered = Integer.parseInt(js_Test.get("exams_covered").toString());
                        // online data
                        tst_avail.setText(Integer.toString(Test_avail));
                        tst_tkn.setText(Integer.toString(Test_taken));
                        std.setText(Integer.toString(Students)+'+');
                        exm_cvr.setText(Integer.toString(Exam_Covered));
                        // Swaps the quotation out for the counters; only this success path changes
                        // their visibility.
                        ll_quote.setVisibility(View.GONE);
                        ll_exam_counter.setVisibility(View.VISIBLE);
                        // The animators start from 0 and overwrite the text set above. Counters
                        // with flag false count up; those with flag true show the final value
                        // through NumtoEngConvert from the first frame.
                        animateTextView(0, Test_avail,tst_avail,false);
                        animateTextView(0, Test_taken,tst_tkn,true);
                        animateTextView(0, Students,std,true);
                        animateTextView(0, Exam_Covered,exm_cvr,false);
//                        shared preferences stored
                        sharedPreferences = getApplicationContext().getSharedPreferences("Test_Data", 0); // 0 - for private mode
                        editor = sharedPreferences.edit();
                        // Cached so the failure path can show the last good numbers without a
                        // connection.
                        editor.putInt("Test_avail", Test_avail);
                        editor.putInt("Test_taken", Test_taken); // Storing integer
                        editor.putInt("Students", Students); // Storing integer
                        editor.putInt("Exam_Covered", Exam_Covered); // Storing integer
                        // commit writes on this thread before returning, unlike apply.
                        editor.commit();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the cached values are used, falling back to the current fields (0
                // until a success) when a key was never stored. For example, a cached Test_avail
                // of 1200 animates 0 to 1200 with no connection.
                SharedPreferences sharedPreferences =  getSharedPreferences("Test_Data", 0); // 0 - for private mode
                int test_avail = sharedPreferences.getInt("Test_avail",Test_avail);
                int test_taken = sharedPreferences.getInt("Test_taken",Test_taken);
                int students = sharedPreferences.getInt("Students", Students);
                int exam_covered = sharedPreferences.getInt("Exam_Covered",Exam_Covered);
//               load local
                animateTextView(0, test_avail,tst_avail,false);
                animateTextView(0, test_taken,tst_tkn,true);
                animateTextView(0, students,std,true);
                animateTextView(0, exam_covered,exm_cvr,false);

            }
        });

    }

    /**
     * Asks the server for social sign-in keys and shows the social row only when at least one key
     * is non-empty. A null body, "{}", bad JSON or a network failure all hide it.
     */
    private void getSocialSigningKeys() {

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call1 = apiInterface.getSocial();
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    Timber.d("**social %s", new Object[]{response.body()});
                    com.app.EdugorillaTest1.Modals.Response socaildata = ApiClient.getResponseModal(response.body());
                    String jsonString = socaildata.getResult().getData();
                    // An empty object means no keys are configured.
                    if (!jsonString.equals("{}")) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // A missing key becomes "", which the checks below treat as disabled.
                            String fb_app_id = jsonObject.has("fb_app_id") ? jsonObject.get("fb_app_id").toString() : "";
                            String google_client_id = jsonObject.has("google_client_id") ? jsonObject.get("google_client_id").toString() : "";
                            if (google_client_id.equals("") && fb_app_id.equals("")) {
                                ll_content_social_login.setVisibility(View.GONE);
                            } else {
                                ll_content_social_login.setVisibility(View.VISIBLE);
                                fb_key = fb_app_id;
                                google_key = google_client_id;
                                // Storing the keys first lets the login and signup buttons forward
                                // them; setUpSocialLogin then shows each button only for its own
                                // non-empty key.
                                setUpSocialLogin(fb_app_id, google_client_id);
                            }
                        } catch (JSONException e) {
                            ll_content_social_login.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    } else {
                        ll_content_social_login.setVisibility(View.GONE);
                    }
                } else {
                    ll_content_social_login.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ll_content_social_login.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds the Google client when a Google id is given and sets the Facebook app id when that
     * one is given. It always registers the Facebook callback and both button listeners.
     */
    private void setUpSocialLogin(String fb_app_id, String google_client_id) {
        Timber.d("social ids facebood:  %s \n" +
                " Google: %s", new Object[]{fb_app_id, google_client_id});
        if (!google_client_id.equals("")) {
            // The server sends only the id prefix, and the suffix is appended here. For example,
            // "123-abc" becomes "123-abc.apps.googleusercontent.com", which requestIdToken uses as
            // the server client id.
            String ServerClientID = google_client_id + ".apps.googleusercontent.com";
            // Asks for the email and an ID token; loginFromGoogle later sends both to the server.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(ServerClientID)
                    .build();
            GoogleApiClient.Builder builder1 = new GoogleApiClient.Builder(this);
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle; a failed connection only shows a toast.
            builder1.enableAutoManage(this, connectionResult -> {
                Toast.makeText(context, getString(R.string.google_sign_in_not_available), Toast.LENGTH_SHORT).show();
            });
            builder1.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            mGoogleApiClient = builder1.build();
            this.login_google.setVisibility(View.VISIBLE);
        } else {
            login_google.setVisibility(View.GONE);
        }
        if (fb_app_id.equals("")) {
            login_facebook.setVisibility(View.GONE);
        } else {
            // Replaces any app id set from preferences in onCreate.
            FacebookSdk.setApplicationId(fb_app_id);
            this.login_facebook.setVisibility(View.VISIBLE);
        }
        // Registered even when Facebook is disabled, so onActivityResult has a callbackManager to
        // forward to once this method has run.
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token;
                if (social_progress != null) {
                    social_progress.dismiss();
                }
                AccessToken accessToken;
                accessToken = loginResult.getAccessToken();
                token = accessToken.getToken();

                GraphRequest new_request = GraphRequest.newMeRequest(
                        accessToken, (object, response) -> {
                            Timber.d("LoginActivity %s ", response.toString());
                            Bundle facebookData = getFacebookData(object);
                            loginFromFacebook(facebookData, token);
                        });
                // Only these profile fields are requested; getFacebookData copies whichever come
                // back.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, first_name, last_name, email," +
                        "gender, birthday, location");
                new_request.setParameters(parameters);
                new_request.executeAsync();
            }

            // Cancel and error only close the dialog; no login is attempted.
            @Override
            public void onCancel() {
                if (social_progress != null) {
                    social_progress.dismiss();
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (social_progress != null) {
                    social_progress.dismiss();
                }
                System.out.println("onError");
                e.printStackTrace();
            }
        });

        this.login_facebook.setOnClickListener(new IntroEmailClickListener(this, "email"));

        this.login_google.setOnClickListener(new ClickDispatcher(this, 8));
    }

    // login via facebook
    private void loginFromFacebook(Bundle user, String idToken) {
        // TreeMap sends the form fields in key order: email, from, id, idToken, imgURL, name. If
        // getFacebookData returned null, the first getString throws and the catch below reports
        // the failure.
        Map<String, String> map = new TreeMap<>();
        try {
            map.put("from", "fb");
            map.put("id", user.getString("idFacebook"));
            map.put("name", user.getString("first_name") + " " + user.getString("last_name"));
            map.put("email", user.getString("email"));
            map.put("idToken", idToken);
            map.put("imgURL", user.getString("profile_pic"));
            social_login_source = "facebook";
            // Without an email the server isn't called. A failure event goes to both analytics
            // sinks, and an error dialog tells the user the email is missing.
            if (user.getString("email") != null) {
                loginFromSocial(map);
            } else {

                EventProperties event = new EventProperties();
                event.put("type", "fail");
                event.put("source", "facebook");
                event.put("error", "Email not updated in facebook account");
                event.put("app_name", getString(R.string.app_name));
                event.put("app_package", getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("type", "fail");
                bundle.putString("source", "facebook");
                bundle.putString("error", "Email not updated in facebook account");
                AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");

                UserTracker.getInstance(getApplicationContext()).track("login", event);
                Dialogs d = new Dialogs(context);
                d.showErrorDialog(context, getResources().getString(R.string.emalinotfound_error_message));
            }
            // only the keys are logged, the map holds the sign-in token
            Timber.d("JSON OBJECT : %s ", new Object[]{map.keySet().toString()});

        } catch (Exception e) {
            // Any exception, including one from a null bundle, shows a toast and logs a Facebook
            // failure event carrying the exception message.
            Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", new Object[]{e.getLocalizedMessage()});
            e.printStackTrace();
            EventProperties event = new EventProperties();
            event.put("type", "fail");
            event.put("source", "facebook");
            event.put("error", e.getLocalizedMessage());
            event.put("app_name", getString(R.string.app_name));
            event.put("app_package", getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString("type", "fail");
            bundle.putString("source", "facebook");
            bundle.putString("error", e.getLocalizedMessage());
            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
            UserTracker.getInstance(getApplicationContext()).track("login", event);
        }
    }

    // login via google
    private void loginFromGoogle(GoogleSignInAccount user) {
        // Unlike the Facebook path, no email check is made: the map is sent with whatever the
        // account returns, and imgURL is "" when there is no photo.
        Map<String, String> map = new TreeMap<>();
        try {
            map.put("from", "google");
            map.put("id", user.getId());
            map.put("name", user.getDisplayName());
            map.put("email", user.getEmail());
            map.put("idToken", user.getIdToken());
            map.put("imgURL", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");
            social_login_source = "google";
            loginFromSocial(map);
            // only the keys are logged, the map holds the sign-in token
            Timber.d("JSON OBJECT : %s ", new Object[]{map.keySet().toString()});

        } catch (Exception e) {
            // Failures here point the user to email login and log a Google failure event with the
            // exception message.
            Toast.makeText(context, getString(R.string.error_in_login_please_Login_by_email), Toast.LENGTH_LONG).show();
            Timber.e("SOCIAL LOGIN ERROR: %s", new Object[]{e.getLocalizedMessage()});
            e.printStackTrace();
            EventProperties event = new EventProperties();
            event.put("type", "fail");
            event.put("source", "google");
            event.put("error", e.getLocalizedMessage());
            event.put("app_name", getString(R.string.app_name));
            event.put("app_package", getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString("type", "fail");
            bundle.putString("source", "google");
            bundle.putString("error", e.getLocalizedMessage());
            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
            UserTracker.getInstance(getApplicationContext()).track("login", event);
        }
    }

    public static void dismissDialog(CustomAlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }


    /**
     * Loads the profile of the newly signed-in user, copies it into UserTracker and opens
     * MainDashboard; loginFromSocial calls it after a successful login.
     */
    public void getProfileCard() {

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call1 = apiInterface.getProfileCard();
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson parser = new Gson();
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                ProfileCardModal profileCardModal;
                try {
                    Timber.d("response profile card: %s", new Object[]{response.body()});
                    // Any parse or missing-field exception lands in the catch, which shows the
                    // wrong-credentials toast and leaves the user on this screen.
                    profileCardModal = parser.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                    profileCardModal = parser.fromJson(ApiClient.getResponseModal(response.body()).getResult().getData(), ProfileCardModal.class);
                    String name = profileCardModal.getName();
                    // Splits on the first space only: "first middle last" gives first "first" and
                    // last "middle last", and a single word leaves lastName empty.
                    String[] nameParts = name.split(" ", 2);
                    String firstName = "";
                    String lastName = "";
                    if (nameParts.length == 1) {
                        firstName = nameParts[0];
                    } else {
                        firstName = nameParts[0];
                        lastName = nameParts[1];
                    }
                    Context app = getApplicationContext();
                    UserTracker.getInstance(app).setName(name);
                    UserTracker.getInstance(app).setFirstName(firstName);
                    UserTracker.getInstance(app).setLastName(lastName);
                    UserTracker.getInstance(app).setEmail(profileCardModal.getEmail());
                    UserTracker.getInstance(app).setProperty("address", profileCardModal.getAddress());
                    UserTracker.getInstance(app).setUserId(profileCardModal.getUserId().toString());
                    // Phone is optional, so it is set only when present.
                    if (profileCardModal.getPhoneNo() != null) {
                        UserTracker.getInstance(app).setPhoneNo(profileCardModal.getPhoneNo());
                    }
                    // Joins the interests with commas and trims the trailing one: ["a","b"]
                    // becomes "a,b," then "a,b". An empty list stays "".
                    String coiStr = "";
                    for (String coi : profileCardModal.getCoi()) {
                        coiStr += coi + ",";
                    }
                    if (coiStr.length() > 0) {
                        coiStr = coiStr.substring(0, (coiStr.length() - 1));
                    }
                    UserTracker.getInstance(app).setProperty("coi", coiStr);
                    Intent intent = new Intent(context, MainDashboard.class);
                    intent.putExtra("result", 1);
                    intent.putExtra("profile_card", profileCardModal);
                    intent.putExtra("to_be_show",to_be_show);
                    intent.putExtra("activity_data",activity_data);
                    intent.putExtra("firebase_exam_data",fire_base_exam_data);
                    // NEW_TASK with CLEAR_TASK drops this screen and everything under it, so Back
                    // from the dashboard doesn't return to the intro.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Clears the Facebook SDK login state once the profile has been loaded and the
                    // dashboard started.
                    LoginManager manager = LoginManager.getInstance();
                    manager.logOut();
                    setResult(RESULT_OK, intent);
                    finish();


                } catch (Exception e) {
                    Toast.makeText(IntroActivity.this, getString(R.string.wrong_credentials), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }


            // Failures are only logged; the user stays on this screen.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Error profilecard: %s", new Object[]{t.getLocalizedMessage()});
            }
        });


    }

    /**
     * Posts the social profile map as a form to the combined login/signup endpoint under a
     * non-cancelable progress dialog. It then records a login or signup event, stores the session
     * header and moves on to getProfileCard.
     */
    private void loginFromSocial(Map<String, String> map) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loggin_in));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call1 = apiInterface.makePostRequestForm("/api/v2/auth/loginsignup/fb/go/st1", map);
        call1.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call2, Response<String> response) {
                Timber.d("Response login social: %s", new Object[]{response.body()});
                Timber.d("Social Login response:   %s", response.body());
                com.app.EdugorillaTest1.Modals.Response loginSocialLogin = ApiClient.getResponseModal(response.body());
                try {
                    // Dismissed before any parsing, so a later exception can't leave the dialog
                    // up.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();

                    }
                    // Data is parsed before the status check; a parse error goes to the catch and
                    // its toast.
                    JSONObject json = new JSONObject(loginSocialLogin.getResult().getData());
                    // A false status ends here with no message beyond the closed dialog.
                    if (loginSocialLogin.getStatus() == true) {
                        // The session token arrives in this response header. It is saved under
                        // "cookie", together with is_logged_in, only when the header is present.
                        String cookie = response.raw().headers().get("X-Device-Logged-In-Auth");
                        EventProperties event = new EventProperties();
                        event.put("type", "success");
                        event.put("source", social_login_source);
                        event.put("app_name", getString(R.string.app_name));
                        event.put("app_package", getPackageName());
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "success");
                        bundle.putString("source", social_login_source);
                        // The server's "type" field picks the event name: "login" logs a login,
                        // and any other value logs a signup.
                        if (json.get("type").toString().equals("login")) {
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "login");
                            UserTracker.getInstance(getApplicationContext()).track("login", event);
                        } else {
                            AppController.logFacebookAndGoogleAnalyticsEvent(bundle, "signup");
                            UserTracker.getInstance(getApplicationContext()).track("signup", event);
                        }
                        Timber.d("cookies received: %s", new Object[]{cookie != null});
                        if (cookie != null) {
                            AppPreferences.putString("cookie", cookie);
                            AppPreferences.putBoolean("is_logged_in", true);
                        }
                        // Runs whether or not the header was present.
                        getProfileCard();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.error_in_login_by_social), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Anchored to the login button; the snackbar shows the network error text followed
                // by a retry hint.
                Utils.showSnackBarLong(login, t.getLocalizedMessage() + " Please try again!");
                Timber.e("Social Login Error %s", new Object[]{t.getLocalizedMessage()});
            }
        });

    }

    /**
     * Static entry that starts Facebook login on the given activity, asking for the one permission
     * passed in. loginManager must already be set by setUpSocialLogin, and the result reaches the
     * registered callback through onActivityResult.
     */
    public static void requestFacebookLogin(IntroActivity introActivity, String permission, View view) {
        introActivity.social_progress = new ProgressDialog(introActivity.context);
        introActivity.social_progress.setMessage(introActivity.getString(R.string.getting_data_test));
        introActivity.social_progress.show();
        introActivity.loginManager.logInWithReadPermissions(introActivity, Arrays.asList(new String[]{permission}));

    }

    /**
     * Static entry for Google sign-in on the given activity; the view argument isn't read.
     */
    public static void startGoogleSignIn(IntroActivity introActivity, View view) {
        introActivity.signIn();
    }

    /**
     * Shows a non-cancelable dialog, then launches the Google account picker with mGoogleApiClient
     * from setUpSocialLogin. onActivityResult with RC_SIGN_IN closes the dialog and handles the
     * result.
     */
    private void signIn() {
        social_progress = new ProgressDialog(context);
        social_progress.setMessage("Please wait....");
        social_progress.setCancelable(false);
        social_progress.show();

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Fetches the L0 data and parses it with Gson into the data field; a failure leaves data
     * unchanged.
     */
    private void startLoadingPackage() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call1 = apiInterface.getL0();
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
//               L0 API Parsed data in Pojo Class
                Gson jsonParser = new Gson();
                com.app.EdugorillaTest1.Modals.Response l0_responseModal = ApiClient.getResponseModal(response.body());
                Timber.e("hello %s", new Object[]{l0_responseModal.getResult().getData()});
                data = jsonParser.fromJson(l0_responseModal.getResult().getData(), Data.class);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @SuppressWarnings("unused")
    private Data data;

    /**
     * Success passes the account to loginFromGoogle, and a DEVELOPER_ERROR status shows a dialog
     * with an OK button. Any other failure, such as a cancel, does nothing more, since
     * onActivityResult already closed the progress dialog.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Timber.d("handleSignInResult: %s", new Object[]{result.isSuccess()});
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            loginFromGoogle(acct);
        } else {
            if (result.getStatus().getStatusCode() == CommonStatusCodes.DEVELOPER_ERROR) {
                final CustomAlertDialog d = new CustomAlertDialog(context);
                d.setBody(getString(R.string.google_signin_is_not_available_now));
                d.setButton3(getString(R.string.text_ok), new AlertDialogClickRouter(d, 2));
                d.show();
            }
        }
    }

    /**
     * Flattens the Graph response into a Bundle that always has idFacebook and a 200x150 picture
     * URL built from the id, plus each optional field that is present. Location keeps only its
     * nested name, and any exception, such as a missing id, returns null.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");
            URL profile_pic = new URL(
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
            if (object.has("location")) {
                JSONObject location = object.getJSONObject("location");
                bundle.putString("location", location.getString("name"));
            }
            return bundle;
        } catch (Exception e) {
            Timber.d("Error while getting facebook data: %s", new Object[]{e.getLocalizedMessage()});
            return null;
        }
    }

    /**
     * Routes results: after closing the progress dialog, RC_SIGN_IN goes to the Google handling,
     * and everything else goes to the Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (social_progress != null && social_progress.isShowing()) {
                social_progress.dismiss();
            }
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Animates the text over 1000 ms. With flag false each frame shows the current value through
     * Utils.changeFormat, so 0 to 500 counts up. With flag true every frame shows
     * NumtoEngConvert.convert of finalValue, so the text stays fixed while the animator runs.
     */
    public void animateTextView(int initialValue, int finalValue, final TextView textview, final boolean flag) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1000);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if(flag == false) {
                    textview.setText(Utils.changeFormat(Integer.parseInt(animation.getAnimatedValue().toString())));
                }
                if(flag==true){
                    textview.setText(NumtoEngConvert.convert(finalValue,context));
                }
            }
        });
        valueAnimator.start();

    }


    /**
     * Only single-app builds load the exam list: the L3 request uses the id from R.string.Exam_id,
     * the names fill a two-column grid, and the card appears while the loader hides. A failure or
     * a null result leaves the loader showing.
     */
    public void exam_data() {
        if (CommonMethods.isSingleApp(context)) {
            content_data = new ArrayList<>();
            ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            Call<String> call1 = apiInterface.getL3(Integer.parseInt(getResources().getString(R.string.Exam_id)));
            call1.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    com.app.EdugorillaTest1.Modals.Response l3_responseModal = ApiClient.getResponseModal(response.body());

                    Gson jsonParser = new Gson();
//                  Getting Data Object L3 API
                    if (l3_responseModal.getResult() != null) {
                        L3Obj l3Obj = jsonParser.fromJson(l3_responseModal.getResult().getData(), L3Obj.class);

                        for (int i = 0; i < l3Obj.getL3().size(); i++) {
                            content_data.add(l3Obj.getL3().get(i).getName());
                        }
                        // Started before the visibility changes, so the card's appearance is
                        // animated.
                        TransitionManager.beginDelayedTransition(tranistion_container,null);
                        linearLayout.setVisibility(View.VISIBLE);
                        loader.setVisibility(View.GONE);
                        content.setLayoutManager(new GridLayoutManager(IntroActivity.this, 2));
                        content.hasFixedSize();
                        App_Content app_content = new App_Content(content_data, IntroActivity.this);
                        content.setAdapter(app_content);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });


        }

    }

    /**
     * Interrupting wakes QuotationThread from its sleep so its loop ends. A still-showing progress
     * dialog is dismissed so it isn't left attached to a destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        thread.interrupt();
        if (social_progress != null && social_progress.isShowing()) {
            social_progress.dismiss();
        }
    }
}
