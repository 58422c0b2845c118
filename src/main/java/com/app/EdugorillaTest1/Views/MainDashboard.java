/*
 * Drives the main screen: a side drawer menu, a toolbar and a bottom tab bar over a non-swipeable
 * pager. onCreate binds views, wires the drawer entries, reads intent extras and hides the toolbar
 * and tabs. A feature-flag request, made once when populateViewsOnNetConnection is first called,
 * fills the availability fields and calls setTablayout, which builds the pages and custom tab
 * views, reveals the toolbar and tabs, and may start the first-visit tooltip chain. Each page
 * fragment reports its attachment through callBackFromFragmentOnAttach, and a tab requested by the
 * intent is selected only after every page has reported. onResume refreshes the draggable cart
 * button, the profile card and the upcoming-test badge.
 */
package com.app.EdugorillaTest1.Views;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.DashBoardAdapter;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.PlayStoreRatingDialog;
import com.app.EdugorillaTest1.CustomViews.ContactUsBottomSheet;
import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Fragments.BlankFragmentForHandleInvalidAction;
import com.app.EdugorillaTest1.Fragments.EbookCourseFragment;
import com.app.EdugorillaTest1.Fragments.EbookFragment;
import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Fragments.MultipleVideoCourseFragment;
import com.app.EdugorillaTest1.Fragments.MyTestFragment;
import com.app.EdugorillaTest1.Fragments.VideoCourseFragment;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.JavaScriptInterface;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.ContactDetails;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.tuyenmonkey.mkloader.MKLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;
import preferences.AppPreferences;
import analytics.UserTracker;
import events.EventProperties;


public class MainDashboard extends EduGorillaBaseAppCompatActivity {
    /**
     * Static, so the name from the latest profile response can be read without an instance; it is
     * set only on the success path of setViewLogin.
     */
    public static String profile_user_name;
    /**
     * Video course ids from the feature response; its length picks the video page: 0 gives a
     * placeholder page, 1 a single-course page built from element 0, and more than 1 a
     * multi-course list.
     */
    public JSONArray video_courses_array = new JSONArray();
   /**
    * to_be_show, activity_data and fire_base_exam_data are copied from the launching intent in
    * onCreate only when an activity_data extra is present; otherwise these defaults stay and the
    * popup branch at the end of onCreate is skipped.
    */
   public  Boolean to_be_show =false;
   public  String activity_data= "";
    public  String fire_base_exam_data= "";
    /**
     * Built by parseFirebasejson as the payload's ga_analytics_code plus "_Open", or
     * "NotificationOpen" when that key is missing or the payload is not JSON.
     */
    public String keydata;
    /**
     * URL-decoded popup HTML from the last notification payload; it keeps its value across calls,
     * so a decode that fails reuses whatever an earlier call stored (null at first).
     */
    public String result ;

    ConstraintLayout cl_notification;
    private Context context;
    public Data data;
    private String heading;
    private Dialog no_internet_dialog;
    private SharedPreferences sharedPreferences;
    /**
     * Read in onCreate from the "ShowCase" preferences, with true as the default.
     */
    private Boolean traverseFlag;
    @BindView(R.id.tl_bottom_nav)
    public TabLayout tl_bottom_nav;
    private TextView tv_mytest;
    private TextView tv_home;
    private TextView tv_videos;
    @BindView(R.id.vp_dashbord)
    public NonSwipeableViewPager vp_dashbord;
    /**
     * setTablayout replaces this with a fresh adapter on every build, so pages from an earlier
     * build are not reused.
     */
    private DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(getSupportFragmentManager());
    public ProfileCardModal profileCardModal;

    @BindView(R.id.ll_internet_main_dashboard)
    public ConstraintLayout ll_internet_main_dashboard;
    /**
     * Counts calls to populateViewsOnNetConnection; setBottomNavigationIconsAndSetContactDetails
     * returns at once when it is 1 or more, so only the first call fetches.
     */
    public int network_request_count = 0;
    @BindView(R.id.nav_view)
    public
    NavigationView nav_view;
    @BindView(R.id.main_loader)
    public MKLoader main_loader;
    @BindView(R.id.profile_image)
    public CircleImageView profile_image;
    @BindView(R.id.user_name)
    public TextView user_name;
    @BindView(R.id.fab_added_course_cart)
    public FloatingActionButton fab_added_course_cart;
    private Toolbar toolbar;
    private TextView tv_ebook;
    @BindView(R.id.tv_my_downloads)
    public TextView tv_my_downloads;
    public LinearLayout ll_home;
    public LinearLayout ll_my_tset;
    public LinearLayout ll_my_ebooks;
    public LinearLayout ll_my_videos;
    private View view_Selected;
    @BindView(R.id.tv_enquiry)
    public
    TextView tv_enquiry;
    @BindView(R.id.drawer_icon)
    public ImageView drawer_icon;
    @BindView(R.id.header_background)
    public ImageView header_background;
    @BindView(R.id.iv_notification)
    public ImageView iv_notification;
    @BindView(R.id.tv_attemted_test)
    public TextView tv_attemted_test;
    public TextView exam_title_toolbar;
    @BindView(R.id.tv_exam_calendar)
    public TextView tv_exam_calendar;
    @BindView(R.id.tv_promo_code)
    public TextView tv_promo_code;
    @BindView(R.id.tv_my_package)
    public TextView tv_my_package;
    @BindView(R.id.tv_settings)
    public TextView tv_settings;
    @BindView(R.id.tv_share)
    public TextView tv_share;
    @BindView(R.id.rate_us)
    public TextView rate_us;
    @BindView(R.id.tv_my_profile)
    public TextView tv_my_profile;
    @BindView(R.id.tv_contact_us)
    public TextView tv_contact_us;
    @BindView(R.id.logout)
    public TextView logout;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.unread_notification)
    public TextView unread_notification;
    @BindView(R.id.tv_cart_counter)
    public TextView tv_cart_counter;
    @BindView(R.id.tv_refer_and_earn)
    public TextView tv_refer_and_earn;
    public HomeFragment homeFragment;
    @BindView(R.id.drawer)
    public
    DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private ImageView imageView_dropdown;
    private ImageView imageView_menubar;
    public FirebaseAnalytics firebase_analytics;
    /**
     * Set by a back press outside the home-tab branch and cleared by resetBackPressFlag 2000 ms
     * later; a second press while it is set leaves the app.
     */
    private boolean doubleBackToExitPressedOnce = false;
    public int new_test_count;
    /**
     * Set to the page count in setTablayout and lowered by one on each fragment attach callback;
     * reaching a value below 1 triggers the tab switch requested by the intent.
     */
    private int countOfFragmentsToAttach = 0;
    /**
     * Mirrors the tests_available flag; when true the layout has a home tab at index 0, which
     * onBackPressed returns to before offering the exit.
     */
    private Boolean tests_availability = false;
    public Boolean about_exam_availability =false;
    public Boolean quiz_availability = false;
    /**
     * Stays null when the response gives no value or JSON null; null and 0 both give a
     * placeholder, hidden e-library tab, 1 a single e-book page, and more than 1 a course list.
     */
    public Integer total_ebook_available = null;
    public Boolean daily_news_and_current_affairs_availability = false;
    /**
     * Once true, each onResume refetches upcoming tests to refresh the notification badge.
     */
    public Boolean active_classroom_assistant = false;
    /**
     * Pending first-visit tooltips keyed by name; callToToolTip shows one entry whose value is
     * true, and showNextToolTip removes each key once it is dismissed. HashMap iteration does not
     * follow insertion order, so either tooltip may be shown first.
     */
    public HashMap<String, Boolean> tooltip = new HashMap<String, Boolean>() {
        {
            put("menu", true);
            put("drop_down", true);
        }
    };

    /**
     * True while a tooltip is on screen; it keeps callToToolTip from opening a second one in the
     * same pass over the map.
     */
    public Boolean is_finished = false;

    /**
     * Starts an immediate in-app update only when the store reports an update as available and the
     * second check on result returns non-null. The result of the flow comes back to
     * onActivityResult under request code 1212, where it is only logged; a SendIntentException is
     * printed and the dashboard carries on.
     */
    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.j(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)) != null) {
            try {
                appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, 1212);  // 1212 is the request code of the update flow
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * this function controls behaviour of tab layout
     * and if views are hidden for the current email or there is no ebook/video course, this function
     * will hide ebook tab and video course tab
     * @param is_show_my_test this tells us that current client has test screen availability
     *                        or not.
     *                        If client test screen is not available, then it will hide.
     * @throws JSONException
     */
    private void setTablayout(boolean is_show_my_test) throws JSONException {
        // Page order fixes the tab indexes: with tests the pages are home 0, tests 1, e-library 2
        // and video 3; without tests they are e-library 0 and video 1. The tab listeners,
        // onBackPressed and onResume all rely on these positions.
        AppPreferences.getString("email", null);

        dashBoardAdapter = new DashBoardAdapter(getSupportFragmentManager());
        // The custom tab layouts are inflated from a separate layout with no parent; each tab then
        // takes one of its child layouts as its custom view.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;

        if (is_show_my_test) {
            dashBoardAdapter.addFragment(new HomeFragment(), getString(R.string.home));
            dashBoardAdapter.addFragment(new MyTestFragment(), getString(R.string.tests));
            view = inflater.inflate(R.layout.custom_bottom_nav, null);
        }
        else {
            view = inflater.inflate(R.layout.custom_bottom_nav_videos, null);
        }


        // One e-library page is added for any count of 0 or more, so the video page index does not
        // depend on the e-book count. Example: a count of 3 adds EbookCourseFragment, a count of 0
        // adds the placeholder page.
        if (total_ebook_available == null || total_ebook_available == 0) {
            dashBoardAdapter.addFragment(new BlankFragmentForHandleInvalidAction(), getString(R.string.e_libraries));
        }
        else if (total_ebook_available == 1) {
            dashBoardAdapter.addFragment(new EbookFragment(), getString(R.string.e_libraries));
        }
        else if (total_ebook_available > 1) {
            dashBoardAdapter.addFragment(new EbookCourseFragment(), getString(R.string.e_libraries));
        }

        // getInt(0) throws JSONException when the first id is not a number; setTablayout passes it
        // on, and the catch in the feature response callback hides the loader.
        if (video_courses_array.length() == 1)
        {
            VideoCourseFragment videoCourseFragment = VideoCourseFragment.newInstance(video_courses_array.getInt(0));
            dashBoardAdapter.addFragment(videoCourseFragment, getString(R.string.video));
        }

        else if (video_courses_array.length() > 1) {
            dashBoardAdapter.addFragment(new MultipleVideoCourseFragment(), getString(R.string.video));
        }

        else {
            dashBoardAdapter.addFragment(new BlankFragmentForHandleInvalidAction(), getString(R.string.video));
        }

        // Taken before setAdapter so the countdown in callBackFromFragmentOnAttach expects exactly
        // one callback per page; with four pages the fourth callback brings it to 0.
        countOfFragmentsToAttach = dashBoardAdapter.getCount();
        vp_dashbord.setAdapter(dashBoardAdapter);
        // setupWithViewPager recreates the tabs from the adapter titles, so custom views can be
        // attached only after this call.
        tl_bottom_nav.setupWithViewPager(vp_dashbord);

        final ViewGroup rl_root = view.findViewById(R.id.rl_root);
        TransitionManager.beginDelayedTransition(rl_root);

        if (is_show_my_test) {
            ll_home = view.findViewById(R.id.home);
            TransitionManager.beginDelayedTransition(ll_home, new TransitionSet().addTransition(new ChangeBounds()));

            ll_my_tset = view.findViewById(R.id.my_test);
            TransitionManager.beginDelayedTransition(ll_my_tset, new TransitionSet().addTransition(new ChangeBounds()));

            ll_my_ebooks = view.findViewById(R.id.my_ebook);
            TransitionManager.beginDelayedTransition(ll_my_ebooks, new TransitionSet().addTransition(new ChangeBounds()));

            ll_my_videos = view.findViewById(R.id.ll_my_videos);
            TransitionManager.beginDelayedTransition(ll_my_videos, new TransitionSet().addTransition(new ChangeBounds()));

            // requireNonNull makes a missing tab fail at once with a NullPointerException instead
            // of on a later call.
            TabLayout.Tab homeTab = Objects.requireNonNull(tl_bottom_nav.getTabAt(0));
            homeTab.setCustomView(ll_home);
            TabLayout.Tab myTestTab = Objects.requireNonNull(tl_bottom_nav.getTabAt(1));
            myTestTab.setCustomView(ll_my_tset);
            TabLayout.Tab ebookTab = Objects.requireNonNull(tl_bottom_nav.getTabAt(2));
            ebookTab.setCustomView(ll_my_ebooks);
            TabLayout.Tab videosTab = Objects.requireNonNull(tl_bottom_nav.getTabAt(3));
            videosTab.setCustomView(ll_my_videos);

            // The e-library and video tabs are hidden, not removed, so their pages keep indexes 2
            // and 3; when hideViewForEmail returns true both are hidden whatever the content.
            if (CommonMethods.hideViewForEmail() || total_ebook_available == null || total_ebook_available == 0) {
                tl_bottom_nav.getTabAt(2).view.setVisibility(View.GONE);
            }

            if (CommonMethods.hideViewForEmail() || video_courses_array.length() == 0) {
                tl_bottom_nav.getTabAt(3).view.setVisibility(View.GONE);
            }

            // Tab 0 is already selected when setupWithViewPager runs, before the listener below
            // exists, so the home tab's custom colour is applied here directly rather than through
            // onTabSelected.
            if(AppPreferences.contains("icon_background_color")) {
                ImageView ic_home_icon = findViewById(R.id.ic_home);
                TextView tv_home_icon = findViewById(R.id.tv_home);
                tv_home_icon.setTextColor(Color.parseColor(AppPreferences.getString("icon_background_color")));
                CommonMethods.setImageDynamicColor(ic_home_icon, getResources().getDrawable(R.drawable.ic_home));
            }

            // Added after the initial selection, so only later tab changes reach the listener.
            tabBehaviourClick();
        }
        else {
            // Two-tab layout: tab 0 takes the red-styled e-library view, so it looks selected from
            // the start without a listener call.
            LinearLayout ll_my_videos_red = view.findViewById(R.id.ll_ebook_red);
            TransitionManager.beginDelayedTransition(ll_my_videos_red, new TransitionSet().addTransition(new ChangeBounds()));
            TabLayout.Tab firstTab = Objects.requireNonNull(tl_bottom_nav.getTabAt(0));
            firstTab.setCustomView(ll_my_videos_red);

            ll_my_videos = view.findViewById(R.id.ll_my_videos);
            TransitionManager.beginDelayedTransition(ll_my_videos, new TransitionSet().addTransition(new ChangeBounds()));

            LinearLayout ll_my_videos_red1 = view.findViewById(R.id.ll_my_videos_red);
            TransitionManager.beginDelayedTransition(ll_my_videos_red1, new TransitionSet().addTransition(new ChangeBounds()));

            // With no e-books, tab 0 is hidden and the pager moves to page 1; tab 1 then gets the
            // red-styled video view so it looks selected.
            if (total_ebook_available == null || total_ebook_available == 0) {
                tl_bottom_nav.getTabAt(0).view.setVisibility(View.GONE);
                TabLayout.Tab secondTab = Objects.requireNonNull(tl_bottom_nav.getTabAt(1));
                secondTab.setCustomView(ll_my_videos_red1);
                vp_dashbord.setCurrentItem(1);
            }
            else {
                TabLayout.Tab secondTab = Objects.requireNonNull(tl_bottom_nav.getTabAt(1));
                secondTab.setCustomView(ll_my_videos);

            }

            // With no video courses the video tab is hidden; if both lists are empty, both tabs
            // end up hidden.
            if (video_courses_array.length() == 0) {
                tl_bottom_nav.getTabAt(1).view.setVisibility(View.GONE);
            }

            tabBehaviourClickWithoutTestSeries();
        }

        // A limit of 4 keeps every page (there are at most four) alive next to the current one, so
        // all fragments are created and can report their attachment.
        vp_dashbord.setOffscreenPageLimit(4);
        TransitionManager.beginDelayedTransition(vp_dashbord);
        TransitionManager.beginDelayedTransition(tl_bottom_nav);

        // True only on the first build, when onCreate has hidden the toolbar and tabs and the
        // loader is still showing. The loader is hidden before showCartIcon because the cart is
        // shown only while the loader is gone.
        if (main_loader.getVisibility() == View.VISIBLE && toolbar.getVisibility() == View.GONE && tl_bottom_nav.getVisibility() == View.GONE) {
            main_loader.setVisibility(View.GONE);
            showCartIcon();
            toolbar.setVisibility(View.VISIBLE);
            tl_bottom_nav.setVisibility(View.VISIBLE);
        }

        // The flag is cleared before the tooltips start, so the chain runs only once while the
        // preference is kept, even if the user leaves it early.
        if (AppPreferences.getBoolean("isMainDashboardFirstVisit", true)) {
            AppPreferences.putBoolean("isMainDashboardFirstVisit", false);
            callToToolTip(tooltip);
        }
    }

    /**
     * Four-tab listener: a selected tab gets the icon_background_color preference colour, or the
     * red drawable and colour by default, and an unselected tab goes back to the plain icon and
     * light_gray1 text. Only the home and tests tabs log analytics events when selected.
     */
    private void tabBehaviourClick() {
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //On selection of tab, we will update style of image and color of text
                view_Selected = tab.getCustomView();
                int tab_location = tab.getPosition();

                if (tab_location == 0) {
                    ImageView iv_home = view_Selected.findViewById(R.id.ic_home);
                    TextView tv_home = view_Selected.findViewById(R.id.tv_home);
                    if(AppPreferences.contains("icon_background_color")) {
                        CommonMethods.setImageDynamicColor(iv_home, getResources().getDrawable(R.drawable.ic_home));
                        tv_home.setTextColor(Color.parseColor(AppPreferences.getString("icon_background_color")));
                    }

                    else {
                        iv_home.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_red));
                        tv_home.setTextColor(getResources().getColor(R.color.edugorilla_red));
                    }
                    // Home selection logs main_dashboard to both analytics calls; the bundle goes
                    // out empty while the tracker gets the app name and package.
                    EventProperties logEvent = new EventProperties();
                    logEvent.put("app_name", getString(R.string.app_name));
                    logEvent.put("app_package", getPackageName());
                    Bundle bundle = new Bundle();

                    AppController.logFacebookAndGoogleAnalyticsEvent(bundle,  "main_dashboard");
                    UserTracker.getInstance(context).track("main_dashboard", logEvent);

                } else if (tab_location == 1) {
                    ImageView ic_my_tests = view_Selected.findViewById(R.id.ic_assessment);
                    TextView tv_my_test = view_Selected.findViewById(R.id.tv_mytest);
                    if(AppPreferences.contains("icon_background_color")) {
                        CommonMethods.setImageDynamicColor(ic_my_tests, getResources().getDrawable(R.drawable.ic_tests));
                        tv_my_test.setTextColor(Color.parseColor(AppPreferences.getString("icon_background_color")));
                    }
                    else {
                        ic_my_tests.setImageDrawable(getResources().getDrawable(R.drawable.ic_tests_red));
                        tv_my_test.setTextColor(getResources().getColor(R.color.edugorilla_red));
                    }
                    EventProperties logEvent = new EventProperties();
                    logEvent.put("action", "tab click");
                    logEvent.put("app_name", getString(R.string.app_name));
                    logEvent.put("app_package", getPackageName());
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "tab click");
                    AppController.logFacebookAndGoogleAnalyticsEvent(bundle,"my_tests");
                    UserTracker.getInstance(getApplicationContext()).track("my_tests", logEvent);
                }
                else if (tab_location == 2) {
                    ImageView ic_my_ebook = view_Selected.findViewById(R.id.ic_my_ebook);
                    TextView tv_ebook_tab = view_Selected.findViewById(R.id.tv_ebook);
                    if(!AppPreferences.contains("icon_background_color")) {
                        ic_my_ebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_ebook_red));
                        tv_ebook_tab.setTextColor(getResources().getColor(R.color.edugorilla_red));
                    }
                    else {
                        CommonMethods.setImageDynamicColor(ic_my_ebook, getResources().getDrawable(R.drawable.ic_ebook));
                        tv_ebook_tab.setTextColor(Color.parseColor(AppPreferences.getString("icon_background_color")));
                    }
                }

                else if (tab_location == 3) {
                    ImageView ic_my_videos = view_Selected.findViewById(R.id.ic_my_videos);
                    TextView tv_videos = view_Selected.findViewById(R.id.tv_my_videos);
                    if(!AppPreferences.contains("icon_background_color")) {
                        ic_my_videos.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_red));
                        tv_videos.setTextColor(getResources().getColor(R.color.edugorilla_red));
                    }
                    else {
                        CommonMethods.setImageDynamicColor(ic_my_videos, getResources().getDrawable(R.drawable.ic_home_video));
                        tv_videos.setTextColor(Color.parseColor(AppPreferences.getString("icon_background_color")));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselecting always restores the plain drawable and grey text, whether the tab
                // was tinted with the dynamic colour or with red.
                int tab_location = tab.getPosition();
                //When any tab is unselected, we will update style of unselected tab
                View view = tab.getCustomView();
                if (tab_location == 0) {
                    ImageView ic_home = view.findViewById(R.id.ic_home);
                    TextView tv_home = view.findViewById(R.id.tv_home);
                    ic_home.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
                    tv_home.setTextColor(getResources().getColor(R.color.light_gray1));
                } else if (tab_location == 1) {
                    ImageView ic_my_tests = view.findViewById(R.id.ic_assessment);
                    TextView tv_my_test = view.findViewById(R.id.tv_mytest);
                    ic_my_tests.setImageDrawable(getResources().getDrawable(R.drawable.ic_tests));
                    tv_my_test.setTextColor(getResources().getColor(R.color.light_gray1));
                }
                else if (tab_location == 2) {
                    ImageView ebook_tab = view.findViewById(R.id.ic_my_ebook);
                    TextView tv_ebook = view.findViewById(R.id.tv_ebook);
                    ebook_tab.setImageDrawable(getResources().getDrawable(R.drawable.ic_ebook));
                    tv_ebook.setTextColor(getResources().getColor(R.color.light_gray1));
                }
                else if (tab_location == 3) {
                    ImageView iv_my_videos = view.findViewById(R.id.ic_my_videos);
                    TextView tv_my_videos = view.findViewById(R.id.tv_my_videos);
                    iv_my_videos.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_video));
                    tv_my_videos.setTextColor(getResources().getColor(R.color.light_gray1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tl_bottom_nav.addOnTabSelectedListener(listener);
    }

    /**
     * Two-tab listener: position 0 is the e-library tab and 1 the video tab; selection always uses
     * the red drawables and colour, with no dynamic-colour branch and no analytics.
     */
    private void tabBehaviourClickWithoutTestSeries() {
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //On selection of tab, we will update style of image and color of text
                view_Selected = tab.getCustomView();
                int tab_location = tab.getPosition();

                 if (tab_location == 0) {
                    ImageView iv_my_ebook = view_Selected.findViewById(R.id.iv_ebook_red);
                    TextView tv_ebook = view_Selected.findViewById(R.id.tv_ebook_red);
                    iv_my_ebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_ebook_red));
                    tv_ebook.setTextColor(getResources().getColor(R.color.edugorilla_red));
                }

                else if (tab_location == 1) {
                    ImageView ic_my_videos = null;
                    TextView tv_videos = null;

                    // Which ids exist depends on the custom view tab 1 received in setTablayout:
                    // the red-styled view when no e-books exist, the plain one otherwise.
                    if (total_ebook_available == null || total_ebook_available == 0) {
                         ic_my_videos = view_Selected.findViewById(R.id.iv_my_videos_red);
                         tv_videos = view_Selected.findViewById(R.id.tv_my_videos_red);
                    }
                    else {
                         ic_my_videos = view_Selected.findViewById(R.id.iv_my_videos);
                         tv_videos = view_Selected.findViewById(R.id.tv_my_videos);
                    }

                    ic_my_videos.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_red));
                    tv_videos.setTextColor(getResources().getColor(R.color.edugorilla_red));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tab_location = tab.getPosition();
                //When any tab is unselected, we will update style of unselected tab
                View view = tab.getCustomView();

                 if (tab_location == 0) {
                    ImageView ebook_tab = view.findViewById(R.id.iv_ebook_red);
                    TextView tv_ebook = view.findViewById(R.id.tv_ebook_red);
                    ebook_tab.setImageDrawable(getResources().getDrawable(R.drawable.ic_ebook));
                    tv_ebook.setTextColor(getResources().getColor(R.color.light_gray1));
                }

                else if (tab_location == 1) {
                    ImageView iv_my_videos = view.findViewById(R.id.iv_my_videos);
                    TextView tv_my_videos = view.findViewById(R.id.tv_my_videos);
                    iv_my_videos.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_video));
                    tv_my_videos.setTextColor(getResources().getColor(R.color.light_gray1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tl_bottom_nav.addOnTabSelectedListener(listener);
    }

    /**
     * this method selects the tab given (1-based) in the "tab" intent extra without clicking it.
     * Without that extra it logs the dashboard open event.
     */
    public void checkIntentExtraForTabSwitchingAndSwitch() {
        // The extra is a 1-based string: "2" selects index 1 when 1 is below getTabCount(); "0" or
        // a value past the last tab is ignored. A non-numeric value throws NumberFormatException,
        // which the catch below prints. The extra is removed, so later calls take the else branch
        // and only log the event.
        try {
            if (getIntent().getExtras() != null && getIntent().getStringExtra("tab") != null) {
                boolean isIndexGreaterThanEqualToZero = Integer.parseInt(getIntent().getStringExtra ("tab")) - 1 >= 0;

                boolean isIndexLessThanMaxCount =  (Integer.parseInt(getIntent().getStringExtra("tab")) - 1) <
                        tl_bottom_nav.getTabCount();
                if ( isIndexGreaterThanEqualToZero && isIndexLessThanMaxCount) {
                    tl_bottom_nav.selectTab(tl_bottom_nav.getTabAt(Integer.parseInt(getIntent().getStringExtra("tab")) - 1), true);
                }
                getIntent().removeExtra("tab");
            } else {
                EventProperties logEvent = new EventProperties();
                logEvent.put("app_name", getString(R.string.app_name));
                logEvent.put("app_package", getPackageName());
                Bundle bundle = new Bundle();

                AppController.logFacebookAndGoogleAnalyticsEvent(bundle,  "main_dashboard");
                UserTracker.getInstance(context).track("main_dashboard", logEvent);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the update service for update info and runs both the success and failure listeners on
     * the main thread, because startUpdateFlow launches UI from this activity. onCreate calls it
     * after a 1000 ms delay.
     */
    public void inAppUpdateController() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        Executor mainThreadExecutor = TaskExecutors.MAIN_THREAD;
        appUpdateInfoTask.addOnFailureListener(mainThreadExecutor, UpdateFailureListener.INSTANCE);
        appUpdateInfoTask.addOnSuccessListener(mainThreadExecutor, appUpdateInfo -> startUpdateFlow(appUpdateManager, appUpdateInfo));
    }

    /**
     * Receives the result of the update flow (request code 1212) along with any others; the result
     * is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("*****In Result %s", data);
    }

    /**
     * Back handling has three cases: with tests available and a non-home tab selected, go back to
     * home; otherwise the first press shows a toast and opens a 2000 ms window, and a second press
     * inside it leaves the app. Example: a press at 0 s shows the toast, a press at 1.5 s leaves,
     * a press at 2.5 s shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (tl_bottom_nav.getSelectedTabPosition() != 0 && tests_availability) {
            tl_bottom_nav.selectTab(tl_bottom_nav.getTabAt(0), true);
        }
        else if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            // After super.onBackPressed, a HOME intent brings the launcher to the front, and
            // finish ends this activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, context.getString(R.string.tap_back_message), Toast.LENGTH_SHORT).show();

           new Handler().postDelayed(this::resetBackPressFlag, 2000);
        }
    }

    /**
     * Order matters here: views are bound before anything touches them, exam_title_toolbar is
     * found before setAppDynamicColor colours it, and the bottom tabs stay hidden until
     * setTablayout shows them after the feature response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        context = this;
        ButterKnife.bind(this, getWindow().getDecorView());

        sendToPopularExamsIfExamIdNotSet();
        exam_title_toolbar = findViewById(R.id.exam_name);
        setAppDynamicColor();
        setFirebaseProperties();
        tl_bottom_nav.setVisibility(View.GONE);

        //show in app update dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inAppUpdateController();
            }
        }, 1000);

        cl_notification = (ConstraintLayout)findViewById(R.id.cl_notification);

        imageView_menubar = (ImageView) findViewById(R.id.menu_bar);
        imageView_dropdown = (ImageView) findViewById(R.id.logo1);
        findViewById(R.id.iv_search).setOnClickListener(v -> startActivity(new Intent(context, SearchActivity.class)));
        // The menu icon opens and closes the start drawer itself, because the toggle's own
        // indicator is turned off below.
        imageView_menubar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View startDrawer = nav_view;
                if (startDrawer != null && drawer.isDrawerVisible(startDrawer))
                    drawer.closeDrawer(Gravity.START);
                else
                    drawer.openDrawer(Gravity.START);
            }
        });

        // Builds that are not white-label get the default drawer icon, header image and drawer
        // background; white-label builds keep what the layout and dynamic colours set.
        if (!CommonMethods.isWhiteLabelApp(context)) {
            drawer_icon.setImageResource(R.drawable.drawer_icon);
            header_background.setImageResource(R.drawable.nav_header_image);
            nav_view.setBackgroundColor(getResources().getColor(R.color.navigation_drawer_background));
        }

        // One specific package hides the promo-code entry; a later check makes it visible again
        // whenever hideViewForEmail returns false, so for this package it stays hidden only when
        // that check returns true.
        if (context.getPackageName().equals("com.app.testseries.speed16")) {
            tv_promo_code.setVisibility(View.GONE);
        }

        // Hidden until the first setTablayout build, but still installed as the action bar so the
        // drawer toggle can attach to it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        // Replaces the view bound from R.id.drawer with the drawer_layout view; every later drawer
        // call, including closeDrawer, uses this one.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim and zero elevation leave the content, which onDrawerSlide moves and
        // shrinks, undimmed beside the drawer.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerElevation(0f);

        sharedPreferences = getSharedPreferences("ShowCase", Context.MODE_PRIVATE);
        traverseFlag = sharedPreferences.getBoolean("MainDasboard-traverse", true);

        if (getIntent().getExtras() != null && getIntent().getStringExtra("activity_data") != null) {
            to_be_show = getIntent().getBooleanExtra("to_be_show", false);
            activity_data = getIntent().getStringExtra("activity_data");
            fire_base_exam_data = getIntent().getStringExtra("firebase_exam_data");
        }

        boolean show_bought_packages = getIntent().getBooleanExtra("show_bought_packages", false);

        // The bought-packages route clears the task and opens the packages screen; finish does not
        // stop onCreate, so the rest of the setup still runs on this finishing activity.
        if (show_bought_packages) {
            Intent intent = new Intent(context, MyPackageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        // Moves the main content right by the header width times the slide offset and shrinks it
        // linearly toward 90%. Example: offset 0.5 with a 600 px header moves it 300 px and scales
        // it to 0.95.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float v) {
                int moveFactor = (int)((drawerView.findViewById(R.id.main_header_rl)).getWidth() * v);
                findViewById(R.id.main_container).setX(moveFactor);
                float scaleFactor = 1 - (1f - 0.9f) * v;
                findViewById(R.id.main_container).setScaleX(scaleFactor);
                findViewById(R.id.main_container).setScaleY(scaleFactor);
                super.onDrawerSlide(drawerView, v);
            }
        };

        // The hamburger indicator is off because the custom menu icon opens the drawer; syncState
        // still keeps the toggle in step with the drawer's current state.
        toggle.setDrawerIndicatorEnabled(false);
        if (toggle != null) {
            drawer.addDrawerListener(toggle);
        }
        toggle.syncState();

        //set view click listeners
        Locale locale = Locale.getDefault();
        // The default locale's display name is taken once here and passed to every share click, so
        // it picks the language of the share text.
        String language = locale.getDisplayName();
        tv_share.setOnClickListener(view -> shareApp(language, view));

        tv_exam_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainDashboard.this.startActivity(new Intent(getApplicationContext(), ExamCalendarActivity.class));
            }
        });

        tv_contact_us.setOnClickListener(this::openContactUs);
        AppPreferences.putString("base_url", CommonMethods.getBaseUrl());

        String exam_name = CommonMethods.getExamName(MainDashboard.this);
        exam_title_toolbar.setText(exam_name);

        ConstraintLayout open_courses_of_interest_layout = (ConstraintLayout) findViewById(R.id.open_coi_activity);
        // The exam dropdown is shown unless hideViewForEmail and isSingleApp both return true;
        // toolTipFunctionality checks this visibility before anchoring its tooltip.
        if (!CommonMethods.hideViewForEmail() || !CommonMethods.isSingleApp(MainDashboard.this)) {
            imageView_dropdown.setVisibility(View.VISIBLE);
            open_courses_of_interest_layout.setOnClickListener(this::openCoi);
        }

        logout.setOnClickListener(this::showLogoutDialog);
        rate_us.setOnClickListener(this::openPlayStoreRating);
        tv_settings.setOnClickListener(this::openSettings);
        tv_my_downloads.setOnClickListener(this::openDownloads);

        AppPreferences.getString("email", null);
        // The promo-code and package entries are shown and wired only when hideViewForEmail
        // returns false.
        if (!CommonMethods.hideViewForEmail()) {
            tv_promo_code.setVisibility(View.VISIBLE);
            tv_my_package.setVisibility(View.VISIBLE);
            tv_promo_code.setOnClickListener(this::openActivationKey);
            tv_my_package.setOnClickListener(this::openMyPackage);
        }

        tv_my_profile.setOnClickListener(this::openMyProfile);

        if (CommonMethods.isWhiteLabelApp(context)) {
            tv_enquiry.setVisibility(View.GONE);
        } else {
            tv_enquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainDashboard.this.startActivity(new Intent(MainDashboard.this.context, LeadsActivity.class));
                 }
             });
        }

        tv_attemted_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainDashboard.this.context, Attmpted_test_activty.class));
                closeDrawer();
            }
        });

        tv_refer_and_earn.setOnClickListener(this::openReferAndEarn);

        // A notification payload in extra_data goes to the intro screen together with the payload
        // when the user is not logged in; otherwise its popup is shown here. Without that extra, a
        // payload passed on from an earlier screen is shown when to_be_show is set.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("extra_data") !=  null) {
            if (!AppPreferences.getBoolean("is_logged_in", false)) {
                Intent intent = new Intent(context, IntroActivity.class);
                intent.putExtra("to_be_show", true);
                intent.putExtra("firebase_exam_data", getIntent().getStringExtra("extra_data"));
                intent.putExtra("activity_data", "none");
                startActivity(intent);
                finish();
            } else {
                parseFirebasejson(getIntent().getStringExtra ("extra_data"));
            }
        }
        else if (to_be_show && !fire_base_exam_data.equalsIgnoreCase("")) {
            parseFirebasejson(fire_base_exam_data);
        }
        askPermissions();
    }

    /**
     * Runs on every return to the screen: redraws the cart button, refreshes upcoming tests when
     * the classroom flag is set, reloads the profile card, and then acts on the attemptTest and
     * attemptQuiz extras.
     */
    @Override
    public void onResume() {
        super.onResume();
        setIconOfCartWithTotalItemAvailable();

        if (active_classroom_assistant) {
            getUpcomingTest();
        }

        drawer.setBackground(new ColorDrawable(Color.TRANSPARENT));
        setViewLogin();
        boolean attemptTest = getIntent().getBooleanExtra("attemptTest", false);
        if (attemptTest) {
            // Index 1 is the tests tab only in the four-tab layout; in the two-tab layout it is
            // the video tab.
            tl_bottom_nav.selectTab(tl_bottom_nav.getTabAt(1), true);
        }

        if (getIntent().getBooleanExtra("attemptQuiz", false)) {
            startActivity (new Intent(context, MainQuizEngine.class));
        }
    }

    /**
     * Posts the current month as a "MM:yyyy" period and counts the returned tests whose sch_end
     * has not passed. The count starts at the array length and drops by one for each test that has
     * ended: three tests with one ended show 2. A test whose end time fails to parse still counts.
     */
    private void getUpcomingTest() {
        try {
            ApiInterface client = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            JSONObject jsonData=new JSONObject();

            try {
                // This uses the device's default time zone, while the end times below are compared
                // in UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("MM:yyyy");
                String currentMmYyyy = sdf.format(new Date());
                jsonData.put("period", currentMmYyyy);
            }  catch (JSONException e) {
                e.printStackTrace();
            }

            retrofit2.Call<String> call = client.getUpcomingTest(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonData.toString()));
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                }

                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                    if (response.body() != null) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject  result = new JSONObject(jsonObject.getString("result"));
                            JSONArray dataarrya = new JSONArray(result.getString("data"));
                            new_test_count = dataarrya.length();
                            for (int i = 0; i < dataarrya.length(); i++) {
                                JSONObject dataobject = dataarrya.getJSONObject(i);
                                // create a SimpleDateFormat object with the desired format
                                try {
                                    String timezone = "UTC";
                                    // kk gives hours 1 to 24 and "+00" is matched as literal text;
                                    // formatting the current time and parsing it back with the
                                    // same pattern drops the milliseconds, so both sides compare
                                    // to the second.
                                    SimpleDateFormat end_date = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss+00");
                                    TimeZone tz = TimeZone.getTimeZone(timezone);
                                    end_date.setTimeZone(tz);
                                    String cur_date = end_date.format(new Date());
                                    Date finalDate = end_date.parse(cur_date);
                                    String finishdate = dataobject.getString("sch_end");
                                    Date end =  end_date.parse(finishdate);
                                    long diff = end.getTime() - finalDate.getTime();

                                    if (diff < 0) {
                                        new_test_count--;
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // An empty list hides the unread marker; the badge layout below is
                            // still shown, with a count of 0.
                            if (dataarrya.length() == 0) {
                                unread_notification.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached whenever the body is non-null, even after a JSON error, in which
                        // case the count keeps the value it had before.
                        cl_notification.setVisibility(View.VISIBLE);

                        cl_notification.setOnClickListener(view -> startActivity(new Intent(MainDashboard.this, ClassroomAssistanceActivity.class)));
                        tv_count.setText("" + new_test_count);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only when open, so drawer entries can call it without checking first.
     */
    private void closeDrawer() {
        if(drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
    }

    /**
     * Posted 2000 ms after a back press that opened the exit window; it closes that window.
     */
    void resetBackPressFlag() {
        doubleBackToExitPressedOnce = false;
    }

    /**
     * Builds an invitation text from the locale display name: Hindi, Kannada and Spanish have
     * their own texts, and any other name falls back to English. Each text changes with the
     * white-label and single-app checks and ends with the store listing address; the package name
     * is appended before the text goes to a chooser. The language code is sent with both analytics
     * events.
     */
    public void shareApp(String language, View view) {
        LocaleHelper.onAttach(context);
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.try_this));
        String shareMessage;

        EventProperties logEvent = new EventProperties();
        Bundle bundle = new Bundle();

        // Matched by exact equality with the locale's display name as shown in its own language.
        if (language.equals("हिन्दी")) {//hindi
            logEvent.put("lang", "hi");
            bundle.putString("lang", "hi");
            boolean isWhiteLabelApp = CommonMethods.isWhiteLabelApp(context);

            if (isWhiteLabelApp) {
                shareMessage = "अपने " + getString(R.string.app_name)+ " स्कोर को बेहतर बनाने के लिए, " + getString(R.string.app_name) + " ऐप डाउनलोड करें। हम आपको " + getString(R.string.app_name) + " के लिए आपकी तैयारी में सहायता करने हेतु "+ getString(R.string.app_name) + " मॉक टेस्ट, अनुभागीय परीक्षण और पिछले वर्षों के प्रश्नपत्र का प्रदान करते हैं।" +        "\nhttps://play.google.com/store/apps/details?id=";

            } else {

                if (CommonMethods.isSingleApp(context)) {
                    shareMessage = "अपने " + getString(R.string.app_name) + " स्कोर को बेहतर बनाने के लिए, StudyHub " + getString(R.string.app_name) + " ऐप डाउनलोड करें। हम आपको " + getString(R.string.app_name) + " के लिए आपकी तैयारी में सहायता करने हेतु "+ getString(R.string.app_name) + " मॉक टेस्ट, अनुभागीय परीक्षण और पिछले वर्षों के प्रश्नपत्र का प्रदान करते हैं।" +        "\nhttps://play.google.com/store/apps/details?id=";
                } else {
                    shareMessage = "अपने " + getString(R.string.app_name) + " स्कोर को बेहतर बनाने के लिए, " + getString(R.string.app_name) + " ऐप डाउनलोड करें। हम आपको " + getString(R.string.app_name) + " के लिए आपकी तैयारी में सहायता करने हेतु "+ getString(R.string.app_name) + " मॉक टेस्ट, अनुभागीय परीक्षण और पिछले वर्षों के प्रश्नपत्र का प्रदान करते हैं।" +        "\nhttps://play.google.com/store/apps/details?id=";

                }
            }

        }
        else if (language.equals("ಕನ್ನಡ")) {//Kannad
            logEvent.put("lang", "kn");
            bundle.putString("lang", "kn");
            boolean isWhiteLabelApp = CommonMethods.isWhiteLabelApp(context);
            String scorePrefix;

            // For Kannada only the first line changes between build types; the shared body is
            // appended after it below.
            if (isWhiteLabelApp) {
                scorePrefix = "ನಿಮ್ಮ  ಸ್ಕೋರ್ ಸುಧಾರಿಸಲು ,\n";
            } else {

                if (CommonMethods.isSingleApp(context)) {
                    scorePrefix = "ನಿಮ್ಮ  ಸ್ಕೋರ್ ಸುಧಾರಿಸಲು ,StudyHub \n";
                } else {
                    scorePrefix = "ನಿಮ್ಮ  ಸ್ಕೋರ್ ಸುಧಾರಿಸಲು , \n";

                }
            }

            shareMessage = scorePrefix + getString(R.string.app_name) + " ಅಪ್ಲಿಕೇಶನ್ ಡೌನ್\u200cಲೋಡ್ ಮಾಡಿಕೊಡಿ ನಾವು ನಿಮಗೆ ಸಮರ್ಧಿಯನ್ನು ಒದಗಿಸುತ್ತವೆ " + getString(R.string.app_name) +
                    " ನಿಮ್ಮ  ತಯಾರಿಕೆಯಲ್ಲಿ ನಿಮಗೆ ಸಹಾಯ ಮಾಡಲು ಅಣಕು ಪರೀಕ್ಷೆಗಳು , " + getString(R.string.app_name) +
                    " ವಿಭಾಗಯ ಪರೀಕ್ಷೆಗಳು ಮತ್ತುಹಿಂದಿನ ವರ್ಶದ ಪತ್ರಿಕೆಗಳು.\nhttps://play.google.com/store/apps/details?id=";

        }
        else if (language.equals("español")) {//Spanish

            logEvent.put("lang", "es");
            bundle.putString("lang", "es");
            boolean isWhiteLabelApp = CommonMethods.isWhiteLabelApp(context);

            if (isWhiteLabelApp) {
                shareMessage = "Para mejorar tu " + getString(R.string.app_name) + " partitura, descarga la " + getString(R.string.app_name) +
                        " App.\nPonemos a su disposición una gran cantidad de " + getString(R.string.app_name) +" pruebas simuladas, pruebas seccionales y documentos del año anterior " +
                        "para ayudarlo en su preparación para " + getString(R.string.app_name) + "" +
                        "\n" +
                        "https://play.google.com/store/apps/details?id=";

            } else {

                if (CommonMethods.isSingleApp(context)) {
                    shareMessage = "Para mejorar tu " + getString(R.string.app_name) + " puntuación, descarga la StudyHub " + getString(R.string.app_name) +
                            " App.\nPonemos a su disposición una gran cantidad de " + getString(R.string.app_name) +" pruebas simuladas, pruebas seccionales y documentos del año anterior " +
                            "para ayudarlo en su preparación para " + getString(R.string.app_name) + "" +
                            "\n" +
                            "https://play.google.com/store/apps/details?id=";

                } else {
                    shareMessage = "Para mejorar tu " + getString(R.string.app_name) + " partitura, descarga la " + getString(R.string.app_name) +
                            " App.\nPonemos a su disposición una gran cantidad de " + getString(R.string.app_name) +" pruebas simuladas, pruebas seccionales y documentos del año anterior " +
                            "para ayudarlo en su preparación para " + getString(R.string.app_name) + "" +
                            "\n" +
                            "https://play.google.com/store/apps/details?id=";

                }
            }

        }
        else { //english

            logEvent.put("lang", "en");
            bundle.putString("lang", "en");
            boolean isWhiteLabelApp = CommonMethods.isWhiteLabelApp(context);

            if (isWhiteLabelApp) {
                shareMessage = "To improve your " + getString(R.string.app_name) + " score, download the " + getString(R.string.app_name) +
                        " App.\nWe provide you with a plethora of " + getString(R.string.app_name) +" mock tests, sectional tests and previous year papers to aid you in your preparation for " + getString(R.string.app_name)
                        + "\nhttps://play.google.com/store/apps/details?id=";

            } else {

                if (CommonMethods.isSingleApp(context)) {
                    shareMessage = "To improve your " + getString(R.string.app_name) + " score, download the StudyHub " + getString(R.string.app_name) +
                            " App.\nWe provide you with a plethora of " + getString(R.string.app_name) +" mock tests, sectional tests and previous year papers to aid you in your preparation for " + getString(R.string.app_name)
                            + "\nhttps://play.google.com/store/apps/details?id=";

                } else {
                    shareMessage = "To improve your " + getString(R.string.app_name) + " score, download the " + getString(R.string.app_name) +
                            " App.\nWe provide you with a plethora of " + getString(R.string.app_name) +" mock tests, sectional tests and previous year papers to aid you in your preparation for " + getString(R.string.app_name)
                            + "\nhttps://play.google.com/store/apps/details?id=";

                }
            }

        }

        // Every branch's text ends with the listing address prefix, so appending the package name
        // completes the address for this exact app.
        shareMessage += packageName;
        logEvent.put("app_name", context.getString(R.string.app_name));
        logEvent.put("app_package", context.getPackageName());
        AppController.logFacebookAndGoogleAnalyticsEvent(bundle,  "share_app");
        UserTracker.getInstance(context.getApplicationContext()).track("share_app", logEvent);
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent, context.getString(R.string.share_via_text)));
    }

    void openContactUs(View view) {
        ContactUsBottomSheet mBottomSheetDialog = new ContactUsBottomSheet ();
        mBottomSheetDialog.show(getSupportFragmentManager(), "Contact Us");
        closeDrawer();
    }

    /**
     * Unlike profile or referral, this finishes the dashboard, so going back from the packages
     * screen does not return here.
     */
    public void openMyPackage(View view) {
        Intent intent = new Intent(MainDashboard.this.context, MyPackageActivity.class);
        startActivity(intent);
        closeDrawer();
        finish();
    }

    /**
     * Passes the last loaded profile card, which is null until a setViewLogin request has
     * succeeded.
     */
    void openMyProfile(View view) {
        Intent intent = new Intent(context, MyProfile.class);
        intent.putExtra("profile_card", profileCardModal);
        startActivity(intent);
        closeDrawer();
    }

    private void openReferAndEarn(View view) {
        startActivity(new Intent (context, ReferAndEarnActivity.class));
        closeDrawer();
    }

    /**
     * Wired to the exam area of the toolbar rather than the drawer, so it does not close the
     * drawer.
     */
    void openCoi(View view) {
        Intent intent = new Intent(getApplicationContext(), CoiView.class);
        startActivity(intent);
    }

    /**
     * Two-button confirmation: No only dismisses, while Logout dismisses first and then runs
     * initiateLogoutProcess.
     */
    void showLogoutDialog(View view) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setBody(context.getString(R.string.text_do_u_really_want_logout));
        alertDialog.setButton1(context.getString(R.string.text_no), v -> alertDialog.dismiss());
        alertDialog.setButton3(context.getString(R.string.text_logout), v -> {
            alertDialog.dismiss();
            initiateLogoutProcess();
        });
        alertDialog.show();
    }

    void openPlayStoreRating(View view) {
        closeDrawer();
        new PlayStoreRatingDialog(context).show("");
    }

    /**
     * Settings and downloads both finish the dashboard after starting their screen, like the
     * packages entry.
     */
    void openSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
        closeDrawer();
        finish();
    }

    void openDownloads(View view) {
        startActivity(new Intent(this, DownloadLiveClassOrVideos.class));
        closeDrawer();
        finish();
    }

    void openActivationKey(View view) {
        startActivity(new Intent(this, ActivationKeyActivity.class).putExtra("show", true));
        closeDrawer();
    }

    /**
     * Target of the cart button's click listener, which the touch handler reaches through
     * performClick.
     */
    void openCart(View view) {
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
    }

    /**
     * Two separate parses of the same JSON: a failure on the analytics key falls back to a fixed
     * name and does not stop the popup. A missing updated_test_popup_html key throws inside the
     * second try, and no dialog is shown.
     */
    private void parseFirebasejson(String json) {
        try {
            keydata =  new JSONObject(json).getString("ga_analytics_code") +"_Open";
        } catch (Exception e) {
            keydata =  "NotificationOpen";
        }
        try {
            String data = new JSONObject(json).getString("updated_test_popup_html");
            String decodedUrlWithUtf8Encoding = null;
            try {
                // The HTML arrives URL-encoded; URLDecoder turns "%20" and "+" into spaces and
                // other %xx sequences into UTF-8 characters.
                decodedUrlWithUtf8Encoding = URLDecoder.decode(data, StandardCharsets.UTF_8.name());
                result = decodedUrlWithUtf8Encoding;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            showPackageDetailDialog(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies colours stored in preferences: the heading colour to the exam title, a tint to the
     * drawer background, the drawer text colour to each menu entry, and tints to the icons. It
     * runs from onCreate before the menu and dropdown fields are assigned there, so it looks both
     * images up itself.
     */
    private void setAppDynamicColor() {

        if(AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", exam_title_toolbar);
        }

        if(AppPreferences.contains("drawer_menu_color")) {
            nav_view.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppPreferences.getString("drawer_menu_color"))));
        }

        if(AppPreferences.contains("drawer_menu_text_color")) {
            setTextColor(tv_my_profile);
            setTextColor(tv_my_downloads);
            setTextColor(tv_my_package);
            setTextColor(tv_promo_code);
            setTextColor(tv_enquiry);
            setTextColor(tv_attemted_test);
            setTextColor(tv_settings);
            setTextColor(tv_share);
            setTextColor(rate_us);
            setTextColor(tv_contact_us);
            setTextColor(logout);
            setTextColor(tv_exam_calendar);
            setTextColor(user_name);
        }

            // Icon tinting runs for each entry whether or not the drawer text colour preference
            // exists.
            CommonMethods.setDrawerMenuIconDynamicColor(tv_my_profile);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_my_downloads);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_my_package);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_promo_code);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_enquiry);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_attemted_test);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_settings);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_share);
            CommonMethods.setDrawerMenuIconDynamicColor(rate_us);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_contact_us);
            CommonMethods.setDrawerMenuIconDynamicColor(logout);
            CommonMethods.setDrawerMenuIconDynamicColor(tv_exam_calendar);

         imageView_menubar = (ImageView) findViewById(R.id.menu_bar);
         imageView_dropdown = (ImageView) findViewById(R.id.logo1);

        CommonMethods.setImageDynamicColor(imageView_menubar, getResources().getDrawable(R.drawable.ic_baseline_menu_24));
            // The dropdown is tinted only if it is already visible now; onCreate may make it
            // visible only after this method has run.
            if (imageView_dropdown.getVisibility() == View.VISIBLE) {
            CommonMethods.setImageDynamicColor(imageView_dropdown, getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
        }
            CommonMethods.setImageDynamicColor(iv_notification, getResources().getDrawable(R.drawable.ic_call_black_24dp));

            if(AppPreferences.contains("icon_background_color")) {

                // The counter badge gets a rounded background only when an icon colour is set.
                CommonMethods.setButtonBackgroundColor(context, tv_count, 40f, false, true);
            }
    }

    /**
     * this method sets the "user_purchase_status" firebase user property from the purchase status
     * returned by the server.
     */
    private void setFirebaseProperties() {
        // The data string decides the value: "true" in any letter case gives "Purchased", anything
        // else "Not Purchased". A failed call or a false status leaves the property unchanged.
        firebase_analytics = FirebaseAnalytics.getInstance(context);
        ApiInterface client = (ApiInterface) ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofit2.Call<String> call = client.getUserFirebaseGroupType();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                Response responseModal = ApiClient.getResponseModal(response.body());
                if (response.isSuccessful() && responseModal.getStatus() && response.body() != null) {
                    String purchase_status = "Not Purchased";
                    if (Boolean.parseBoolean(responseModal.getResult().getData())) {
                        purchase_status = "Purchased";
                    }
                    firebase_analytics.setUserProperty("user_purchase_status", purchase_status);
                }
            }
        });
    }

    /**
     * Called from each onResume, so the touch and click listeners are registered again every time
     * and the drag state starts over in a new listener.
     */
    private void setIconOfCartWithTotalItemAvailable() {
        showCartIcon();

        // the cart button can be dragged around; a touch without movement counts as a click
        fab_added_course_cart.setOnTouchListener(new View.OnTouchListener() {
            // Drag state kept between the touch events of one listener; newX and newY start at 0
            // and keep the position where the last drag ended.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private int newX = 0, newY = 0;
            private int screenWidth;
            private int screenHeight;
            private int fabMargin;
            private TextView counterTextView;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Record the initial position and touch coordinates
                        initialX = (int) fab_added_course_cart.getX();
                        initialY = (int) fab_added_course_cart.getY();
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();

                        // Screen size and bottom margin are read on every press, so a rotation
                        // between drags gives the new bounds.
                        screenWidth = getResources().getDisplayMetrics().widthPixels;
                        screenHeight = getResources().getDisplayMetrics().heightPixels;
                        fabMargin = (int) getResources().getDimension(R.dimen._100sdp);
                        counterTextView = findViewById(R.id.tv_cart_counter);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // New position is the start position plus the finger's raw movement.
                        // Example: FAB at x 500, finger from raw x 600 to 650, so newX becomes
                        // 550.
                        newX = initialX + (int) (event.getRawX() - initialTouchX);

                        newY = initialY + (int) (event.getRawY() - initialTouchY);

                        // Ensure that the FAB remains within screen bounds
                        newX = Math.max(0, newX); // Left boundary
                        // Example: on a 1080 px wide screen with a 150 px wide FAB, x stays
                        // between 0 and 930; the bottom limit also leaves a band of _100sdp free.
                        newX = Math.min(screenWidth - fab_added_course_cart.getWidth(), newX); // Right boundary

                        newY = Math.max(0, newY); // Top boundary
                        newY = Math.min(screenHeight - fab_added_course_cart.getHeight() - fabMargin, newY); // Bottom boundary

                        // Update the position of the FAB
                        fab_added_course_cart.setX(newX);
                        fab_added_course_cart.setY(newY);

                        // Centres the counter on the FAB's top-right corner: half its width left
                        // of the right edge and half its height above the top edge (integer
                        // halves).
                        counterTextView.setX(newX + fab_added_course_cart.getWidth() - counterTextView.getWidth() / 2);
                        counterTextView.setY(newY - counterTextView.getHeight() / 2);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Determine if it was a click or a drag
                        // Make sure to bring the counter textview to front
                        counterTextView.bringToFront();
                        // Counts as a click when the FAB did not move: on a first gesture with no
                        // move event newX and newY are still 0, and on later ones the press
                        // position equals the last drag's end. A drag that ends exactly at 0,0
                        // also counts as a click.
                        if ((initialX == newX && initialY == newY) || (newX == 0 && newY == 0)) {
                            // It was a click, trigger the click event
                            fab_added_course_cart.performClick();
                        }
                        return true;
                }
                return false;
            }
        });


        // performClick in the touch handler reaches this listener, which opens the cart.
        fab_added_course_cart.setOnClickListener(this::openCart);
    }

    private void setTextColor(TextView textView) {
        DynamicColorHelper.applyTextColor("drawer_menu_text_color", textView);
    }

    /**
     * Shows at most one tooltip per call: the first true entry in HashMap iteration order sets
     * is_finished, which makes the rest of the loop skip.
     */
    private void callToToolTip(HashMap<String, Boolean> tooltip) {
        for (Map.Entry<String, Boolean> entry:tooltip.entrySet()) {
            if (entry.getValue() && !is_finished) {
                String tooltip_key = entry.getKey();
                is_finished = true;
                toolTipFunctionality(tooltip_key);
            }
        }
    }

    /**
     * Called from every way a tooltip is closed: it clears the busy flag, drops the shown key and
     * tries the next entry. After the dropdown tooltip, HomeFragment.callToolTip runs when a
     * HomeFragment instance exists.
     */
    private void showNextToolTip(String tooltip_key) {
        is_finished = false;
        tooltip.remove(tooltip_key);
        callToToolTip(tooltip);

        if (tooltip_key.matches("drop_down")) {
            HomeFragment homeFragment = HomeFragment.getInstance();
            if (homeFragment != null) {
                homeFragment.callToolTip();
            }
        }
    }

    private void toolTipFunctionality(String tooltip_key) {
        switch (tooltip_key) {
            case "menu" : {
                // The icon drawn inside the tooltip is a bitmap made from the anchor view itself.
                BitmapDrawable icon = new BitmapDrawable(getResources(), CommonMethods.getImageFromXml(findViewById(R.id.menu_bar)));
                callToolTipFromCommonMethod(imageView_menubar, getResources().getString(R.string.menu), getResources().getString(R.string.tooltip_access_profile), icon, "menu");
                break;
            }
            case "drop_down" : {
                BitmapDrawable icon = new BitmapDrawable(getResources(), CommonMethods.getImageFromXmlBoolean(findViewById(R.id.logo1), true));
                String message = "";
                if (CommonMethods.isWhiteLabelApp(MainDashboard.this)) {
                    message = getResources().getString(R.string.tooltip_choose_from_exam_for_wl_client);
                }
                else {
                    message = getString(R.string.tooltip_choose_from_exam, CommonMethods.getExamCoveredCount(context));
                }

                if (imageView_dropdown.getVisibility() == View.VISIBLE) {
                    callToolTipFromCommonMethod(imageView_dropdown, getResources().getString(R.string.select_your_exam), message, icon, "drop_down");
                }
                break;
            }
        }
    }

    /**
     * Each way out (outer-circle tap, cancel or target tap) goes on through showNextToolTip with
     * the given key, so each tooltip leaves the map once; only the outer-circle path dismisses the
     * view explicitly.
     */
    private void callToolTipFromCommonMethod(View anchor_view, String title, String message, Drawable icon, String key_to_remove_from_HashMap) {
        CommonMethods.callToToolTip(MainDashboard.this, anchor_view, title, 40, true, true, false, message, icon, R.color.html_white, new TapTargetView.Listener() {
            @Override
            public void onOuterCircleClick(TapTargetView tapTargetView) {
                super.onOuterCircleClick(tapTargetView);
                tapTargetView.dismiss(true);
                showNextToolTip(key_to_remove_from_HashMap);
            }

            @Override
            public void onTargetCancel(TapTargetView tapTargetView) {
                super.onTargetCancel(tapTargetView);
                showNextToolTip(key_to_remove_from_HashMap);
            }

            @Override
            public void onTargetClick(TapTargetView tapTargetView) {
                super.onTargetClick(tapTargetView);
                showNextToolTip(key_to_remove_from_HashMap);
            }
        });
    }

    /**
     * Inflates a dialog holding a WebView and loads the given HTML string as UTF-8 text/html, with
     * JavaScript on and a JavaScriptInterface added under the name JSInterface. The window
     * background is transparent so the layout's own shape shows, and the close image dismisses the
     * dialog.
     */
    private void showPackageDetailDialog(String html_text) {
        android.view.LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.fire_base_dialog, null);
        AlertDialog alertD = new AlertDialog.Builder(this).create();
        alertD.setView(promptView);
        WebView dailog_text = promptView.findViewById(R.id.html_text);
        ImageView cancel_btn = promptView.findViewById(R.id.cancel_dailog_btn);
        dailog_text.getSettings().setDefaultTextEncodingName("utf-8");
        dailog_text.getSettings().setJavaScriptEnabled(true);
        dailog_text.setWebChromeClient(new WebChromeClient());
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog_text.getSettings().setAllowFileAccess(true);
        dailog_text.getSettings().setAllowFileAccessFromFileURLs(true);
        dailog_text.loadData(html_text, "text/html; charset=utf-8", null);
        dailog_text.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(this);
        dailog_text.getSettings().setJavaScriptEnabled(true);
        dailog_text.addJavascriptInterface(myJavaScriptInterface, "JSInterface");
        alertD.show();
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }

    /**
     * On API levels above S_V2 it asks for the notification runtime permission through Dexter on
     * the calling thread; none of the outcome callbacks act, and any exception is ignored.
     */
    public void askPermissions() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                Dexter.withActivity(this).withPermission("android.permission.POST_NOTIFICATIONS").withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {

                    }
                }).onSameThread().check();
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * this method is used to receive callback when fragments are attached with respected activity. We are notifying
     * MainDashboard activity when fragments are attached respected activity so we can switch to perspective tab with
     * index received in intent.
     */
    public void callBackFromFragmentOnAttach() {
        // Lowers the count first and then tests it: four pages give 3, 2, 1, 0, and the switch
        // runs at 0. Callbacks after that also pass the test, but by then the extra has been
        // removed, so they only log the dashboard event.
        --countOfFragmentsToAttach;

        //when count is less than 1 then we can assume we received callback from every attached fragment of `vp_dashboard`
        if (countOfFragmentsToAttach < 1) {
            checkIntentExtraForTabSwitchingAndSwitch();
        }
    }

    /**
     * Sets notification_value in the "notification" preferences to false each time this activity
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("notification_value", false);
        editor.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The counter rises after the call, so the first call fetches and every later one returns at
     * once.
     */
    public void populateViewsOnNetConnection() {
        setBottomNavigationIconsAndSetContactDetails();
        network_request_count++;
    }

    /**
     * Fetches feature flags for the current exam id. On success it stores the contact details,
     * sets the availability fields and the visibility of optional drawer entries, then builds the
     * tabs; on failure, a false status or any parse error it hides the loader and shows the cart
     * without building tabs.
     */
    public void setBottomNavigationIconsAndSetContactDetails() {
        if (network_request_count >= 1) {
            return;
        }

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofit2.Call<String> call = apiInterface.getAppFeatureStatus(CommonMethods.getExamId(context));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                main_loader.setVisibility(View.GONE);
                showCartIcon();
                t.printStackTrace();
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> apiResponse) {
                try {
                    Response response_modal = ApiClient.getResponseModal(apiResponse.body());
                    if (response_modal.getStatus()) {
                        String responseString = response_modal.getResult().getData();

                        if (responseString != null) {
                            JSONObject response = new JSONObject(responseString);
                            Gson jsonParser = new Gson();
                            // The round trip through ContactDetails stores only the fields that
                            // class maps, serialized again by Gson.
                            ContactDetails contactDetails = jsonParser.fromJson(String.valueOf(response), ContactDetails.class);
                            String CONTACT_DETAILS = jsonParser.toJson(contactDetails);
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("contact_details", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("contact_details_value", CONTACT_DETAILS);
                            editor.apply();

                            // Keys read with getBoolean, getJSONArray or getInt and no has() guard
                            // must be present; a missing one throws JSONException, lands in the
                            // catch below, and leaves the tabs unbuilt.
                            if (response.getBoolean("ft_show_news_and_current_affairs") && response.getBoolean("active_current_affairs")) {
                                daily_news_and_current_affairs_availability = true;
                            }

                            if (response.getBoolean("ft_show_quizes")) {
                                quiz_availability = true;
                            }

                            if (response.has("ft_exam_calendar")) {
                                if (response.getBoolean("ft_exam_calendar")) {
                                    tv_exam_calendar.setVisibility(View.VISIBLE);
                                }
                            }

                            if (response.has("ft_test_security_mechanisms")) {
                                if (response.getBoolean("ft_test_security_mechanisms")) {
                                    AppPreferences.putBoolean("proctor_feature", true);
                                }
                            }

                            // optString falls back to the rupee symbol resource when currency is
                            // missing.
                            AppPreferences.putString("currency_symbol", response.optString("currency", getString(R.string.rupee_symbol)));

                              if (response.getBoolean("ft_allow_l2_single")) {
                                about_exam_availability = true;
                            }

                            // onResume only checks the flag, which stays false until this response
                            // sets it, so the first upcoming-test fetch happens here.
                            if (response.getBoolean("active_classroom_assistant")) {
                                active_classroom_assistant  = true;
                                getUpcomingTest();
                            }

                            // isNull is true both for a missing key and for JSON null, and either
                            // one leaves total_ebook_available at its earlier value.
                            if (!response.isNull("ft_allow_e_library")) {
                                total_ebook_available = response.getInt("ft_allow_e_library");
                            }

                            if (response.has("ft_refer_and_earn")) {
                                if (response.getBoolean("ft_refer_and_earn")) {
                                    tv_refer_and_earn.setVisibility(View.VISIBLE);
                                }
                            }

                            video_courses_array = response.getJSONArray("video_course_ids");

                                // Chooses between the four-tab layout with home and tests and the
                                // two-tab layout with e-library and video.
                                tests_availability = response.getBoolean("tests_available");


                            setTablayout(tests_availability);
                        }
                    } else {
                        main_loader.setVisibility(View.GONE);
                        showCartIcon();
                    }
                }
                catch (Exception e) {
                    main_loader.setVisibility(View.GONE);
                    showCartIcon();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When logged in, loads the profile card, stores name, email and phone in preferences and
     * fills the drawer header. Any exception while reading the response, including a null body or
     * missing data, logs the user out with a logged-in-elsewhere toast. Logged-out users get a
     * placeholder image and greeting.
     */
    public void setViewLogin() {
        if (AppPreferences.getBoolean("is_logged_in", false)) {
            ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
            retrofit2.Call<String> call = apiInterface.getProfileCard();
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                    Timber.e("Error profilecard: %s", t.getLocalizedMessage());
                }

                @Override
                public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                    Gson jsonParser = new Gson();
                    Response response_modal = ApiClient.getResponseModal(response.body());

                    try {
                        Timber.d("response profile card:  %s", response.body());
                        profileCardModal = jsonParser.fromJson(response_modal.getResult().getData(), ProfileCardModal.class);
                        AppPreferences.putString("full_name", profileCardModal.getName());
                        AppPreferences.putString("email", profileCardModal.getEmail());
                        AppPreferences.putString("mobile", profileCardModal.getPhoneNo());
                        profile_user_name = profileCardModal.getName();
                        Utils.LoadImage(context, profile_image, profileCardModal.getProfileImage(), R.drawable.user_profile);
                        user_name.setText(profileCardModal.getName());
                    }

                    catch (Exception e) {
                        initiateLogoutProcess();
                        Toast.makeText(context, context.getString(R.string.logged_in_somewhere_else), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        }
        else {
            profile_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_balance_black_24dp));
            user_name.setText(getString(R.string.heythere));
        }
    }

    /**
     * Shows the cart button and counter only when the count from the local database for the stored
     * user_id is above 0 and the loader is hidden, and hides both otherwise. Example: a count of 2
     * with the loader gone shows "2". Callers run it again after hiding the loader so the button
     * can appear.
     */
    public void showCartIcon() {
        EduGorillaDatabase eduGorillaDatabase = EduGorillaDatabase.getDBInstance(context);
        int item_count = eduGorillaDatabase.dao().countNonNullFields(AppPreferences.getInt("user_id"));
        if (item_count > 0 && this.main_loader.getVisibility() == View.GONE) {
            tv_cart_counter.setText(String.valueOf(eduGorillaDatabase.dao().countNonNullFields(AppPreferences.getInt("user_id"))));
            tv_cart_counter.bringToFront();
            fab_added_course_cart.setVisibility(View.VISIBLE);
            tv_cart_counter.setVisibility(View.VISIBLE);
        }
        else {
            fab_added_course_cart.setVisibility(View.GONE);
            tv_cart_counter.setVisibility(View.GONE);
        }
    }
}
