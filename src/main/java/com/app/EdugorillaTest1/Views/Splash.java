/*
 * Runs the launch screen: it fetches the server base URL, then sets up the splash visuals, asks
 * the server whether a newer app version exists, cleans up expired or cancelled video downloads,
 * loads theme colours, and finally opens the right next screen. Control moves through chained
 * asynchronous Retrofit callbacks in this order: getBaseUrlCheckAppUpdateAndLoadLanguage,
 * fetchLocalDataAndWorkOffline, hitApiToCheckAppUpdate, getAllData, showAlertDialogForBadEntries,
 * getAppDynamicColorsAndGotoNextActivity, gotoNextActivity. Failures along the chain mostly fall
 * through to the next step, so startup keeps moving when the network or a response is bad. State
 * passes between steps through AppPreferences, several SharedPreferences files and the progressbar
 * field, which fetchLocalDataAndWorkOffline must set before any step that hides it.
 */
package com.app.EdugorillaTest1.Views;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.app.EdugorillaTest1.Adapter.RestartDownloadsClickListener;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.AppUpdateAvailableDialog;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.Shuffle;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.LocalDataModals.VideoCourseDetails;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tuyenmonkey.mkloader.MKLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ng.q_2;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import vf.s_2;
import timber.log.Timber;
import preferences.AppPreferences;
import analytics.UserTracker;
import events.EventProperties;

/**
 * Launch activity; finishes itself once gotoNextActivity starts the next screen in a cleared task,
 * so it never stays on the back stack.
 */
public class Splash extends AppCompatActivity {
    private static final int SPLASH_DISPLAY_TIME = 3500;
    @BindView(R.id.gfs_splash)
    public LottieAnimationView gfs_splash;
    @BindView(R.id.logo)
    public ImageView logo;
    @BindView(R.id.splash_container)
    public ConstraintLayout splash_container;
    @BindView(R.id.mkLoaderWhiteLabel)
    public MKLoader mkLoaderWhiteLabel;
    @BindView(R.id.mkLoaderEdugorilla)
    public MKLoader mkLoaderEdugorilla;

    /**
     * Set to this activity in onCreate before the first network call, because
     * getBaseUrlCheckAppUpdateAndLoadLanguage and later steps read it.
     */
    private Context context;
    /**
     * Forwarded as the "data" extra by the navigation step; no shown code assigns it, so that step
     * receives whatever value the field holds.
     */
    private Data data;
    private int Students,Test_taken,Test_avail;
    /**
     * Points at one of the two bound loaders, chosen in fetchLocalDataAndWorkOffline;
     * gotoNextActivity and the update-check failure path hide it, so it must be chosen before
     * either runs.
     */
    public MKLoader progressbar;
    /**
     * Last topic list received by getopicforsubscribe, also saved under "key" in the "apicheck"
     * preferences.
     */
    public String exam_key;
    /**
     * Opened in onCreate and read by showAlertDialogForBadEntries to find expired and cancelled
     * downloads.
     */
    public EduGorillaDatabase downloaded_video_database;
    public long init_mili_time;

    // Allow vector drawables to be loaded from resources
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init_mili_time = System.currentTimeMillis();
        setContentView(R.layout.activity_splash);


        // Binds the @BindView fields against the decor view; it has to follow setContentView, or
        // the views would not be found.
        ButterKnife.bind(this, getWindow().getDecorView());
        // Opening the database here only creates the handle; schema mismatches show up later as
        // the IllegalStateException that showAlertDialogForBadEntries catches.
        downloaded_video_database = EduGorillaDatabase.getDBInstance(Splash.this);

        // Every launch subscribes to the shared push topic, independently of the per-exam topics
        // that getopicforsubscribe may add.
        topicSubscribe("eg_1_general_channel");

        // Must come before getBaseUrlCheckAppUpdateAndLoadLanguage, which calls
        // context.getPackageName() while building the request.
        context = this;

        // When the device is offline and no base URL was ever saved, the one from resources is
        // stored so later requests still have a host; an existing saved value is never overwritten
        // here.
        if (!CommonMethods.InternetConnectionStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                && !AppPreferences.contains("BASE_URL")) {
            AppPreferences.putString("BASE_URL", getString(R.string.BASE_URL));
        }
        // Starts the asynchronous chain; the rest of onCreate finishes before any callback of it
        // runs.
        getBaseUrlCheckAppUpdateAndLoadLanguage();
        // Clears values that other screens keep for a single session, so each launch starts
        // without them.
        AppPreferences.remove("email_id_ts_pack_bought");
        AppPreferences.remove("user_email_from_deep_linking");

        // The same app name and package go both into this event and into the user properties set
        // below.
        EventProperties attr = new EventProperties();
        attr.put("appOpenDate",new Date());
        attr.put("app_name",getString(R.string.app_name));
        attr.put("app_package",getPackageName());

        AppController.logFacebookAndGoogleAnalyticsEvent(new Bundle(),"app_open");
        UserTracker.getInstance(context).track("app_open",attr);

        UserTracker.getInstance(context).setProperty(
                "last_app_package_name" , getPackageName()
        );

        UserTracker.getInstance(context).setProperty(
                "last_app_name" , getString(R.string.app_name)
        );

        // These two properties repeat the version string and code hard-wired in this class; the
        // update check also uses "01.01.142", so both spots go together when the version changes.
        UserTracker.getInstance(context).setProperty(
                "last_app_version_name" , "01.01.142"
        );

        UserTracker.getInstance(context).setProperty(
                "last_app_version_code" , 142
        );

        // The exam id property is only recorded in the single-exam build, where R.string.Exam_id
        // identifies the exam.
        if (CommonMethods.isSingleApp(context)) {
            UserTracker.getInstance(context).setProperty(
                    "last_app_l2_id_used" , getString(R.string.Exam_id)
            );
        }


        // Listener that logs "app_session_exit" with the app name and package to both analytics
        // paths when invoked.
        kh.a_2 sessionListener = (peekableCtx, event) -> {
            EventProperties eventParams = new EventProperties();
            eventParams.put("app_name",getString(R.string.app_name));
            eventParams.put("app_package",getPackageName());

            AppController.logFacebookAndGoogleAnalyticsEvent(new Bundle(),"app_session_exit");

            UserTracker.getInstance(getApplicationContext())
                    .track("app_session_exit",eventParams);
        };

        vf.y_2 d = vf.y_2.a_5;
        q_2 session = vf.y_2.d_4;
        // The listener is attached only when this session value is non-null; otherwise no exit
        // event is registered on this launch.
        if (session != null) {

            s_2 sessionsRegistry = s_2.a;
            s_2.b(session)
                    .a.add(sessionListener);


        }

        // The Facebook app id is cached in "AnalyticsEssentials" by storeFacebookAppID; when
        // present, the SDK is set up right away without a network round trip.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("AnalyticsEssentials",Context.MODE_PRIVATE);
        String fb_app_id = sharedPref.getString("fb_app_id", null);
        if(fb_app_id != null){
            try {
                FacebookSdk.setApplicationId(fb_app_id);
                FacebookSdk.setAutoLogAppEventsEnabled(true);
                AppEventsLogger.newLogger(Splash.this)
                        .logEvent("AppOpen");
            } catch (Exception e) {

                // SDK setup errors are logged and not rethrown, so a bad id never stops the
                // launch.
                Timber.e("Error in facebook analytics : %s", e.toString());

                storeFacebookAppID();
            }
        }


        // These preference writes happen on every launch, overwriting earlier values.
        AppPreferences.putString("base_url",CommonMethods.getBaseUrl());
        AppPreferences.putString("domain_salt", new Shuffle().getDomainSalt(context));
        // Device language, for example "hi" on a Hindi device; only read when no language choice
        // is stored yet.
        String lang_code=java.util.Locale.getDefault().getLanguage();
        AppPreferences.putString("package_name", "com.app.learningsolutions.idreamgroupapp");


        // language-select
        if (AppPreferences.getInt("lang_default", -34) == -34)
        {
            int index;
            // Mapping: en to 1, hi to 2, kn to 3, es to 6, anything else to -1. For example, a
            // device set to "kn" stores 3, and the next launch attaches "kn"; an unmapped language
            // such as "fr" stores nothing, so the check repeats on every launch.
            switch (lang_code){
                case "en": index = 1;break;
                case "es": index = 6;break;
                case "hi": index = 2;break;
                case "kn": index = 3;break;
                default: index=-1;break;
            }
            switch (index){
                case 1: AppPreferences.putInt("lang_default", 1); break;
                case 2: AppPreferences.putInt("lang_default", 2); break;
                case 3: AppPreferences.putInt("lang_default", 3); break;
                case 6: AppPreferences.putInt("lang_default", 6); break;
                default: break;
            }
        }
        else
        {
            // Reads the stored id again for each comparison; a value outside 1, 2, 3 and 6
            // attaches no locale.
            if (AppPreferences.getInt("lang_default", -24) == 1)
            {
                LocaleHelper.onAttach(context, "en");
            }
            else if (AppPreferences.getInt("lang_default", -24) == 2)
            {
                LocaleHelper.onAttach(context, "hi");
            }
            else if (AppPreferences.getInt("lang_default", -24) == 3)
            {
                LocaleHelper.onAttach(context, "kn");
            }
            else if (AppPreferences.getInt("lang_default", -24) == 6)
            {
                LocaleHelper.onAttach(context, "es");
            }
        }

    }
    /**
     * Success is ignored and failures have no listener, so a topic that fails to subscribe is only
     * retried when this is called again.
     */
    private void topicSubscribe(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Limits the topic-list request to once every three days. The last call date sits in the
     * "apicheck" file; when "shared_is_created" is false, no call has been saved yet, so the
     * request goes out at once.
     */
    private void checkapicalldate() {
        SharedPreferences prefs = getSharedPreferences("apicheck", Activity.MODE_PRIVATE);
        if (prefs.getBoolean("shared_is_created", false)) {
            try {
                // Both the saved and today's date are written in this pattern, so parsing them
                // drops the time of day and the difference counts whole days.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy");
                String current_date_string = prefs.getString("api_call_date", "01/12/2020");
                String present_date = dateFormat.format(new Date());
                Date current_date = dateFormat.parse(current_date_string);
                long diff = dateFormat.parse(present_date).getTime() - current_date.getTime();
                // Milliseconds to days: a saved date three days before today gives 259200000 /
                // 86400000 = 3, which passes the check below; two days gives 2 and skips the
                // request.
                int daysdiff = Math.round(diff / (86400 * 1000));
                if (daysdiff >= 3)
                    getopicforsubscribe();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getopicforsubscribe();
        }
    }

    /**
     * Entry into the download cleanup step, called by every path of hitApiToCheckAppUpdate that
     * does not show the update dialog.
     */
    private void getAllData() {
        showAlertDialogForBadEntries();
    }

    @SuppressLint("NewApi")
    private void getAppDynamicColorsAndGotoNextActivity(Data data) {

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        // The exam id picks which app's feature settings the server returns.
        Call<String> call = apiService.getAppFeatureStatus(CommonMethods.getExamId(context));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {

                    Response responseModal = ApiClient.getResponseModal(response.body());
                    // Only a true status with a body is parsed; anything else navigates with no
                    // colours changed.
                    if (responseModal.getStatus() && response.body() != null) {
                        String jsonData = responseModal.getResult().getData();
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // The colour object arrives as a JSON string inside the data and is parsed
                        // a second time. A missing key throws partway through, leaving earlier
                        // colours saved, and the catch below still navigates.
                        if (jsonObject.has("ft_app_theme_color_codes")) {
                            JSONObject array = new JSONObject(jsonObject.getString("ft_app_theme_color_codes"));
                            AppPreferences.putString("app_btn_background_color", array.getString("app_btn_background_color"));
                            AppPreferences.putString("btn_text_color", array.getString("btn_text_color"));
                            AppPreferences.putString("heading_text_color", array.getString("heading_text_color"));
                            AppPreferences.putString("description_text_color", array.getString("description_text_color"));
                            AppPreferences.putString("drawer_menu_color", array.getString("drawer_menu_color"));
                            AppPreferences.putString("drawer_menu_text_color", array.getString("drawer_menu_text_color"));
                            AppPreferences.putString("icon_background_color", array.getString("icon_background_color"));
                        }
                        gotoNextActivity(data);
                    } else gotoNextActivity(data);
                } catch (Exception e) {
                    // Navigation goes first so a parse error never strands the user on the splash
                    // screen; the toast only reports it.
                    gotoNextActivity(data);
                    Toast.makeText(Splash.this, getString(R.string.could_not_reach_to_server), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure behaves like a parse error: navigate and show the same
                // message.
                gotoNextActivity(data);
                Toast.makeText(Splash.this, getString(R.string.could_not_reach_to_server), Toast.LENGTH_SHORT).show();

            }
        });


    }


    /**
     * Asks the server for this client's domain by posting a multipart form with action
     * "get_client_domain_with_id" and the client id from resources. On a true status the returned
     * data becomes BASE_URL; every other outcome keeps the saved value, and all paths continue to
     * fetchLocalDataAndWorkOffline.
     */
    private void getBaseUrlCheckAppUpdateAndLoadLanguage() {
        MultipartBody.Builder bodyConstructor = new MultipartBody.Builder();
        bodyConstructor.setType(MultipartBody.FORM);
        bodyConstructor.addFormDataPart("action", "get_client_domain_with_id");
        bodyConstructor.addFormDataPart("client_id", AppController.context.getString(R.string.client_id));
        MultipartBody requestBody = bodyConstructor.build();

        // The package name is passed to the splash client builder along with the non-authenticated
        // flag false.
        Call<String> call = ApiClient.getInstance().getClientSplash(false, context.getPackageName())
                .create(ApiInterface.class).androidGenericHandler(requestBody);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Response responseModal = ApiClient.getResponseModal(response.body());
                if (response.body() != null && responseModal.getStatus()) {
                    String data = responseModal.getResult().getData();
                    AppPreferences.putString("BASE_URL", data);
                    fetchLocalDataAndWorkOffline();
                } else fetchLocalDataAndWorkOffline();

            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                fetchLocalDataAndWorkOffline();
                // The offline path has already started above, so this toast only informs; it does
                // not stop the launch.
                Toast.makeText(Splash.this, context.getString(R.string.something_wrong_reload), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Runs the local setup once the base URL is settled: throttled topic refresh, language list,
     * splash look, then the update check. Any exception here is swallowed, so a failure before
     * hitApiToCheckAppUpdate leaves the splash showing with no further step.
     */
    private void fetchLocalDataAndWorkOffline() {
        try {
            checkapicalldate();
            loadlanguage();
            // Non-white-label builds show the fixed logo, loader and background and check for
            // updates at once.
            if (!CommonMethods.isWhiteLabelApp(context)) {
                logo.setImageDrawable(getDrawable(R.drawable.gorilla_white));
                logo.setVisibility(View.VISIBLE);
                progressbar = mkLoaderEdugorilla;
                splash_container.setBackgroundColor(getResources().getColor(R.color.splash_background_edugorilla));
                progressbar.setVisibility(View.VISIBLE);
                hitApiToCheckAppUpdate();
            } else {

                progressbar = mkLoaderWhiteLabel;
                // For this one package the update check waits until the Lottie animation ends; the
                // loader is chosen but not shown, and nothing continues if the animation never
                // ends.
                if (context.getPackageName().equals("com.app.testseries.gibbonforschool")) {
                    gfs_splash.setVisibility(View.VISIBLE);
                    gfs_splash.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hitApiToCheckAppUpdate();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                } else {
                    logo.setVisibility(View.VISIBLE);
                    progressbar = mkLoaderWhiteLabel;
                    progressbar.setVisibility(View.VISIBLE);
                    hitApiToCheckAppUpdate();
                }
            }

            // Runs after the branch above, so the Facebook id request is queued on every path that
            // got this far without an exception.
            storeFacebookAppID();

        } catch (Exception e) {
        }
    }

    /**
     * Chooses the next screen. Later checks override earlier ones: logged in beats language
     * selection, which beats first launch. For example, a logged-in user with a stored exam goes
     * to MainDashboard even if "is_first_launch" is still true.
     */
    private void gotoNextActivity(Data data) {
        Intent mainIntent;

        if (AppPreferences.getBoolean("is_first_launch", true)) {
            mainIntent = new Intent(Splash.this, SliderActivity.class);
        } else {
            if (CommonMethods.isSingleApp(context)) {
                mainIntent = new Intent(Splash.this, IntroActivity.class);

            } else {
                mainIntent = new Intent(Splash.this, LoginActivity.class);
            }
        }

        // Until a language has been confirmed, every user who is not logged in goes to
        // LanguageActivity.
        if (!AppPreferences.getBoolean("is_lang_default_set", false)) {
            mainIntent = new Intent(Splash.this, LanguageActivity.class);
        }

        if (AppPreferences.getBoolean("is_logged_in", false)) {

            // A logged-in user with no exam chosen yet is sent to pick one first.
            if(CommonMethods.getExamIDBase(context)==null)
                mainIntent = new Intent(Splash.this, AllExamsPopularExamsForNewDesign.class);
            else
                mainIntent = new Intent(Splash.this, MainDashboard.class);
        }
        // Student and test counters are never set in the shown code, so they travel as their
        // default 0.
        mainIntent.putExtra("data", data);
        mainIntent.putExtra("student", Students);
        mainIntent.putExtra("test_taken", Test_taken);
        mainIntent.putExtra("test_avail", Test_avail);

        // Reads progressbar, which must already have been set by fetchLocalDataAndWorkOffline.
        progressbar.setVisibility(View.GONE);
        // NEW_TASK with CLEAR_TASK starts the next screen in a fresh task, so back does not return
        // to the splash; finish() also ends this instance.
        startActivity(mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * Single-exam builds fetch the list of push topics for their exam and language, save it with
     * today's date for the three-day check, and subscribe to each topic. Other builds do nothing.
     * The return is exam_key as it stands when the request is queued, not the value this response
     * sets.
     */
    private String getopicforsubscribe() {
        if (CommonMethods.isSingleApp(context)) {

            String exam_id = String.valueOf(CommonMethods.getExamId(this));
            String language_id = getResources().getString(R.string.L3_id);
            ApiInterface apiservice = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            Call<String> call = apiservice.getSubscribe(exam_id, language_id);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    Timber.d("Response: %s", response.body());
                    Response responseModal = ApiClient.getResponseModal(response.body());

                    // A false status only logs the message; the saved date is not updated, so the
                    // next launch tries again.
                    if (!responseModal.getStatus()) {

                        String message = responseModal.getMsg();
                        Timber.d(message);

                    } else {

                        try {
                            exam_key = responseModal.getResult().getData();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy");
                            Date date = new Date();
                            String current_date = dateFormat.format(date);
                            SharedPreferences prefs = getSharedPreferences("apicheck", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Writes the flag, the date in the same "dd MM yyyy" pattern
                            // checkapicalldate parses, and the raw list; commit() saves them
                            // synchronously.
                            editor.putBoolean("shared_is_created", true);
                            editor.putString("api_call_date", current_date);
                            editor.putString("key", exam_key);
                            editor.commit();
                            // Turns a JSON array string into space-separated names: ["a","b"]
                            // loses its quotes, brackets and commas to become "a b", then splits
                            // into a and b.
                            String s = responseModal.getResult().getData().replace("\"", "").replace(",", " ").replace("[", "").replace("]", "");

                            String[] split_data = s.split(" ");
                            // Each topic is subscribed separately, with no result tracking for any
                            // of them.
                            for (String topic : split_data) {
                                topicSubscribe(topic);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    Timber.e("Error profile card: %s", "failed" + t.getLocalizedMessage());
                }
            });
        }
        return exam_key;
    }

    /**
     * Fetches the language list and writes each language's code into a SharedPreferences file
     * named after that language. For example, a response of {"Hindi":{"symbol":"hi"}} stores "hi"
     * under "lang_code" in the file "Hindi".
     */
    public void loadlanguage() {
        ApiInterface apiservice = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiservice.getLanguages();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    // A null body or an entry without "symbol" throws here; the catch only prints
                    // it, and entries saved before the bad one stay written.
                    JSONObject jObject = new JSONObject(response.body());
                    for (int i = 0; i < jObject.names().length(); i++) {
                        String language_name = jObject.names().getString(i);
                        JSONObject lang_details = jObject.getJSONObject(language_name);
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(language_name, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("lang_code", lang_details.getString("symbol"));
                        editor.apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Compares the hard-wired version with the server's "latest_version" and shows an update
     * dialog when the server's is newer; otherwise cleanup and navigation continue through
     * getAllData.
     */
    private void hitApiToCheckAppUpdate() {

        ApiInterface apiService =
                ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call = apiService.makeGetRequest("/api/v1/android/app_update_version");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                Response responseModal = ApiClient.getResponseModal(response.body());
                if (responseModal.getStatus()) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseModal.getResult().getData());
                        JSONArray featuresArray = jsonObject.getJSONArray("features_updated");
                        int buildNumber = jsonObject.getInt("build_number");
                        String version = jsonObject.getString("latest_version");
                        StringBuilder versionDetailsStr = new StringBuilder();
                        // Builds a numbered list, one feature per line, such as "1. Dark mode\n2.
                        // Offline tests", with no newline before the first entry.
                        for (int i = 0; i < featuresArray.length(); i++) {
                            if (i == 0)
                                versionDetailsStr.append(i + 1).append(". ").append(featuresArray.getString(i));
                            else
                                versionDetailsStr.append("\n").append(i + 1).append(". ").append(featuresArray.getString(i));
                        }


                        // Compare installed version with the latest one as major.minor.build
                        boolean isAppUpdated = true;
                        String currVersion = "01.01.142";

                        // The parts are compared as integers, so leading zeros don't matter:
                        // "01.01.142" gives 1, 1, 142.
                        String[] currVersions = currVersion.split("\\.");
                        int currMajor = Integer.parseInt(currVersions[0]);
                        int currMinor = Integer.parseInt(currVersions[1]);
                        int currBuild = Integer.parseInt(currVersions[2]);

                        String[] latVersions = version.split("\\.");
                        int latMajor = Integer.parseInt(latVersions[0]);
                        int latMinor = Integer.parseInt(latVersions[1]);
                        int latBuild = Integer.parseInt(latVersions[2]);

                        // Compared part by part from major to build; for example, latest "1.2.0"
                        // against 1.1.142 is equal on major and higher on minor, so the dialog is
                        // shown even though 0 < 142.
                        if (currMajor < latMajor) {
                            isAppUpdated = false;
                        } else if (currMajor == latMajor && currMinor < latMinor) {
                            isAppUpdated = false;
                        } else if (currMajor == latMajor && currMinor == latMinor && currBuild < latBuild) {
                            isAppUpdated = false;
                        }

                        // When the dialog shows, getAllData is not called from here, so this class
                        // does not continue the launch on that path.
                        if (!isAppUpdated) {
                            AppUpdateAvailableDialog appUpdateAvailableDialog = new AppUpdateAvailableDialog(Splash.this);
                            appUpdateAvailableDialog.show(version, versionDetailsStr.toString());
                        } else {
                            getAllData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getAllData();
                    }
                } else {
                    getAllData();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Hides the loader before continuing; navigation later sets it to GONE again.
                progressbar.setVisibility(View.GONE);
                getAllData();

                Toast.makeText(Splash.this, "Could not reach to server!", Toast.LENGTH_LONG).show();
                Timber.e(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Static entry point for the "yes" button's listener; it forwards to the private
     * restartDownloads on the given activity.
     */
    public static void onRestartDownloadsClicked(Splash activity, CustomAlertDialog customAlertDialog, View v) {
        activity.restartDownloads(customAlertDialog, v);
    }

    /**
     * Passes TRUE to the delete helper, the only difference from keepDownloads; both then dismiss
     * the dialog and navigate.
     */
    private void restartDownloads(CustomAlertDialog customAlertDialog, View v) {
        CommonMethods.deleteEntriesFromDatabase(context, C.DELETE_BAD_ENTRIES, null, Boolean.TRUE);
        customAlertDialog.dismiss();
        getAppDynamicColorsAndGotoNextActivity(data);
    }

    /**
     * Static entry point for the "no" button; forwards to the private keepDownloads.
     */
    public static void onKeepDownloadsClicked(Splash activity, CustomAlertDialog customAlertDialog, View v) {
        activity.keepDownloads(customAlertDialog, v);
    }

    /**
     * Same flow as restartDownloads but with FALSE as the last argument to the delete helper.
     */
    private void keepDownloads(CustomAlertDialog customAlertDialog, View v) {
        CommonMethods.deleteEntriesFromDatabase(context, C.DELETE_BAD_ENTRIES, null, Boolean.FALSE);
        customAlertDialog.dismiss();
        getAppDynamicColorsAndGotoNextActivity(data);
    }

    /**
     * Deletes downloaded video courses whose validity has passed, then asks about downloads with a
     * null status; navigation waits for the answer only when such downloads exist. Room's
     * schema-mismatch error is handled by deleting the local database and navigating with an empty
     * Data.
     */
    private void showAlertDialogForBadEntries() {
        try {
            List<VideoCourseDetails> allVideos = downloaded_video_database.dao().getAllVideoCourses();
            for (int index = 0; index < allVideos.size(); index++) {
                try {
                    // A course with no validity never expires and is left as is.
                    if (allVideos.get(index).validity == null) {
                    } else {
                        // kk is the 1 to 24 hour field; formatting now and parsing it back in the
                        // same UTC pattern drops milliseconds, so it compares on the same footing
                        // as the stored string.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date nowDate = sdf.parse(sdf.format(new Date()));
                        Date dbDate = sdf.parse(allVideos.get(index).validity);
                        // Strictly later only: a course whose validity equals the current second
                        // is kept.
                        if (nowDate.getTime() > dbDate.getTime()) {
                            Toast.makeText(context, allVideos.get(index).video_package_name + " " + getResources().getString(R.string.video_course_expired), Toast.LENGTH_SHORT).show();

                            CommonMethods.deleteEntriesFromDatabase(context, C.DELETE_EXPIRED_ENTRIES, allVideos.get(index).video_package_id, Boolean.FALSE);
                        }
                    }
                } catch (ParseException e) {
                    // An unparseable validity is skipped like a null one, so the other courses
                    // are still checked and startup goes on.
                    e.printStackTrace();
                }
            }
            // Counted after the expired deletions, so courses removed above are not part of this
            // count.
            int totalCancelledVideos = downloaded_video_database.dao().getAllNullStatusVideos().size();
            if (totalCancelledVideos > 0) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                customAlertDialog.setTitle(context.getResources().getString(R.string.some_downloads_are_cancelled));
                customAlertDialog.setBody(context.getResources().getString(R.string.do_you_want_to_restart));
                // The numbers passed to the listeners are their own arguments; the buttons reach
                // onRestartDownloadsClicked and onKeepDownloadsClicked, which continue the launch.
                customAlertDialog.setButton1(context.getResources().getString(R.string.text_yes), new RestartDownloadsClickListener(this, customAlertDialog, 4));
                customAlertDialog.setButton3(context.getResources().getString(R.string.text_no), new CouponOrSplashClickListener(this, customAlertDialog, 1));
                customAlertDialog.show();
            } else {
                getAppDynamicColorsAndGotoNextActivity(data);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // The file is deleted only when it exists and the message matches Room's integrity
            // error text exactly; other IllegalStateExceptions keep the database.
            if (context.getDatabasePath("EGDatabase").exists()) {
                String message = e.getLocalizedMessage();
                if (message.contains("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number")) {
                    context.deleteDatabase("EGDatabase");
                }
            }
            // A fresh Data is passed here, instead of the field, when the database could not be
            // read.
            getAppDynamicColorsAndGotoNextActivity(new Data());
        }
    }

    /**
     * Fetches the Facebook app id once and caches it in "AnalyticsEssentials"; when an id is
     * already saved it returns without a request, so onCreate's cached path and this one never
     * both set up the SDK on the same launch.
     */
    private void storeFacebookAppID() {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("AnalyticsEssentials",Context.MODE_PRIVATE);
        String fb_app_id = sharedPref.getString("fb_app_id",null);
        if(fb_app_id != null) return;
        ApiInterface apiService = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call = apiService.getSocial();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                if(response.body() != null){
                    Response responseModal = ApiClient.getResponseModal(response.body());
                    String jsonData = responseModal.getResult().getData();
                    // "{}" means no social settings, so nothing is saved; a non-empty object
                    // without "fb_app_id" is also skipped.
                    if(!jsonData.equals("{}")) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if(jsonObject.has("fb_app_id")){
                                String fbAppId = jsonObject.get("fb_app_id").toString();
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences("AnalyticsEssentials", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Saved before SDK setup, so the next launch's onCreate uses it
                                // even if the setup below fails.
                                editor.putString("fb_app_id",fbAppId);
                                editor.apply();

                                try {
                                    FacebookSdk.setApplicationId(fbAppId);
                                    FacebookSdk.setAutoLogAppEventsEnabled(true);
                                    AppEventsLogger.newLogger(Splash.this)
                                            .logEvent("AppOpen");
                                } catch (Exception exception) {

                                    Timber.e("Error in facebook analytics : %s", exception.toString());

                                }
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();

                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
               // Failures are only printed; the next launch tries again because nothing was
               // cached.
               t.printStackTrace();
            }
        });
    }

}
