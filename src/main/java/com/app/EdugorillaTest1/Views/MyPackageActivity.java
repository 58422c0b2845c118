/*
 * Shows the packages the signed-in user has bought, fetched from the server as a JSON array of
 * purchases. getData runs on create and on each swipe-to-refresh: it clears the lists, calls
 * getPackageInfo, turns each purchase into one BoughtModal plus any interview session rows, and
 * then either gives both lists to BoughtAdapter or shows the empty box. bundle_ids and
 * mi_session_detail_modals_list are filled as a side effect of that parse. When a deep-link email
 * is stored and differs from the logged-in email, a dialog that cannot be cancelled asks the user
 * to stay or to log out.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import styling.ButtonTextStyler;

import com.app.EdugorillaTest1.Adapter.BoughtAdapter;
import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.MiSessionDetailModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.BoughtModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import preferences.AppPreferences;

public class MyPackageActivity extends EduGorillaBaseAppCompatActivity {

    public RecyclerView recycler_view;
    public TextView lable1;
    public RelativeLayout rl_empty_box;
    public TextView page_title;
    /**
     * One entry per element of the server array, in array order; it is cleared at the start of
     * each load.
     */
    private ArrayList<BoughtModal> bought_modal_list;
    public LinearLayout progress_layout;
    public SwipeRefreshLayout swipe_refresh_layout;
    public TextView tv_look_like;
    public TextView tv_oops;
    public Button bt_get_it;
    public ImageView close;


    // Ids of the bought packages, by package type
    public Map<String, Integer> bundle_ids = new HashMap<String, Integer>() {{
        put("ts_pack_id", null);
        put("book_id", null);
        put("mi_id", null);
        put("ebook_course_id", null);
        put("video_course_id", null);
        put("live_class_course_id", null);
    }};
    private Dialog user_dialog;
    /**
     * Interview sessions from all purchases in one shared list, each tagged with the index of the
     * purchase it came from.
     */
    private ArrayList<MiSessionDetailModal> mi_session_detail_modals_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_packages);
        bought_modal_list = new ArrayList<>();
        mi_session_detail_modals_list = new ArrayList<>();
        recycler_view = findViewById(R.id.recyclerview);
        lable1 = findViewById(R.id.lable1);
        rl_empty_box = findViewById(R.id.rl_empty_box);
        tv_oops = findViewById(R.id.tv_oops);
        tv_look_like = findViewById(R.id.tv_look_like);
        bt_get_it = findViewById(R.id.bt_get_it);
        progress_layout = findViewById(R.id.ll_progress_layout);
        page_title = findViewById(R.id.title_page);
        page_title.setText(getString(R.string.MyPackage));
        Button bt_get_it = findViewById(R.id.bt_get_it);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        // A swipe reruns the full load, including the list clearing and the network call.
        swipe_refresh_layout.setOnRefreshListener(this::reloadData);
        // Read the stored email preference (the value is not kept)
        AppPreferences.getString("email", null);
        // To get all packages bound with user
        getData();
        // get it Button
        bt_get_it.setOnClickListener(this::onChoosePlanClicked);
        close = findViewById(R.id.iv_close);
        close.setOnClickListener(this::onBackClicked);
        // Check whether an email from deep linking is stored in the preferences
        if (AppPreferences.contains("user_email_from_deep_linking")) {
            // If user have login with another account, then show another user login dialog
            if (!AppPreferences.getString("email").equals(AppPreferences.getString("user_email_from_deep_linking"))) {
                // The argument picks which stored email appears in the dialog's proceed text.
                showAnotherUserLoginDialog("deep_link");
            }
        }
        setAppDynamicColor();
    }


    void reloadData() {
        getData();
    }

    // To get all data that are have bound with user
    private void getData() {

        // progress_layout is null-checked before each use, here and in every callback.
        if (progress_layout != null) {
            progress_layout.setVisibility(View.VISIBLE);
        }

        // The swipe spinner stops at once, so progress_layout is the only loading indicator while
        // the request runs.
        swipe_refresh_layout.setRefreshing(false);
        bought_modal_list.clear();
        mi_session_detail_modals_list.clear();
        // Clearing first and then notifying removes the old rows right away, so a refresh does not
        // show stale packages while it waits.
        if (recycler_view.getAdapter() != null) {
            recycler_view.getAdapter().notifyDataSetChanged();
        }
        lable1.setVisibility(View.GONE);

        // The response body is read as a raw String and parsed by hand below, not mapped to a
        // typed model.
        Call<String> call = ApiClient.getInstance().getClient(false)
                .create(ApiInterface.class).getPackageInfo();

        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be changed directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> unused, retrofit2.Response<String> response) {

                // Wraps the raw body in the shared Response modal; its status decides between
                // parsing and the error toast.
                Response modal = ApiClient.getResponseModal(response.body());

                if (modal.getStatus()) {

                    try {

                        if (progress_layout != null) {
                            progress_layout.setVisibility(View.GONE);
                        }

                        // JSONArray to get all data from global modal
                        JSONArray data = new JSONArray(modal.getResult().getData());
                        // One pass per purchase; i is also stored on each session row and equals
                        // the modal's position in bought_modal_list, because each pass adds
                        // exactly one modal.
                        for (int i = 0; i < data.length(); i++) {
                            // JSONObject of one bought package
                            JSONObject obj = data.getJSONObject(i);
                            BoughtModal local_modal = new BoughtModal();
                            // getString throws JSONException when a key is absent, and that ends
                            // the whole parse through the catch below.
                            local_modal.setTxnId(obj.getString("txnid"));
                            local_modal.setTotalPrice(obj.getString("price"));
                            local_modal.setPurchasedDate(obj.getString("purchased_date"));
                            // To get the values from test series
                            if (!obj.isNull("ts_pack_id") &&
                                    obj.isNull("mi_id") &&
                                    obj.isNull("book_id") &&
                                    obj.isNull("ebook_course_id") &&
                                    obj.isNull("video_course_id") &&
                                    obj.isNull("live_class_course_id")) {
                                String ts_pack_id = obj.getString("ts_pack_id");
                                // Add "ts_pack_id' into the hash map
                                bundle_ids.put("ts_pack_id", Integer.parseInt(ts_pack_id));
                                // Set the "ts_pack_id" in the local modal
                                local_modal.setTsPackId(ts_pack_id);
                                local_modal.setPackName(obj.getString("pack_name"));
                                local_modal.setValidity(obj.getString("validity"));
                                local_modal.setTotalTests(obj.getString("total_tests"));
                            } else {
                                // Get the values for mi sessions
                                if (!obj.isNull("mi_id")) {
                                    String mi_id = obj.getString("mi_id");
                                    // Add "mi id" into the hash map
                                    bundle_ids.put("mi_id", Integer.parseInt(mi_id));
                                    // Set the "mi id" in the local modal
                                    local_modal.setMiId(mi_id);
                                    // Set the total  number of session into the local modal
                                    local_modal.setTotalNumberOfMi(obj.getInt("pi_sessions_count"));
                                    // extra_order_data comes as a JSON string inside the object,
                                    // so it has to be parsed a second time.
                                    String extra_data = obj.getString("extra_order_data");
                                    JSONObject extra_data_obj = new JSONObject(extra_data);
                                    // Get the mi price from server
                                    JSONObject price_obj = extra_data_obj.optJSONObject("packages_price");
                                    // optJSONObject returns null when packages_price is missing or
                                    // is not an object, and getString on that null throws a
                                    // NullPointerException, which the catch handles like any other
                                    // parse error.
                                    local_modal.setMiPrice(price_obj.getString("pi"));
                                    // Get the information related to session
                                    JSONObject sessions_obj = extra_data_obj.optJSONObject("pi_session_info");
                                    if (sessions_obj != null && sessions_obj.length() > 0) {
                                        // toJSONArray(names()) collects the session values in the
                                        // order names() returns them and drops their keys; for
                                        // example, an object holding two sessions gives a
                                        // two-element array and a scheduled count of 2.
                                        JSONArray sessionNamesArray = sessions_obj.toJSONArray(sessions_obj.names());
                                        // Set the number of scheduled sessions into the local modal
                                        local_modal.setTotalScheduledMi(sessionNamesArray.length());
                                        for (int j = 0; j < sessionNamesArray.length(); j++) {
                                            JSONObject session_obj = sessionNamesArray.getJSONObject(j);
                                            // Get the information related to interview
                                            MiSessionDetailModal mi_session_detail_modal = new MiSessionDetailModal();
                                            // optString returns an empty string for a missing
                                            // field, so incomplete session data does not stop the
                                            // load.
                                            mi_session_detail_modal.setInterviewDate(session_obj.optString("booking_date"));
                                            mi_session_detail_modal.setInterviewLink(session_obj.optString("booking_link"));
                                            mi_session_detail_modal.setTeacherEmail(session_obj.optString("email"));
                                            mi_session_detail_modal.setTeacherName(session_obj.optString("name"));
                                            // Lets the sessions of one purchase be picked out of
                                            // the shared list that goes to the adapter.
                                            mi_session_detail_modal.setPackageIndex(i);
                                            mi_session_detail_modals_list.add(mi_session_detail_modal);
                                        }
                                    }
                                }
                                // Get the value of ebook
                                if (!obj.isNull("ebook_course_id")) {
                                    String book_course_id = obj.getString("ebook_course_id");
                                    // Add "ebook course id" into the hash map
                                    bundle_ids.put("ebook_course_id", Integer.parseInt(book_course_id));
                                    // Set the "ebook course id" in the local modal
                                    local_modal.setEbookCourseId(book_course_id);
                                    local_modal.setEbookCourseTitle(obj.getString("ebook_course_name"));
                                    String extra_data = obj.getString("extra_order_data");
                                    JSONObject extra_data_obj = new JSONObject(extra_data);
                                    // Get the ebook course price from server
                                    JSONObject price_obj = extra_data_obj.optJSONObject("packages_price");
                                    // Each product type reads its own key from packages_price:
                                    // "ebco" here, then "vdco", "lcco", "ts" and "book" in the
                                    // blocks below.
                                    local_modal.setEbookCoursePrice(price_obj.getString("ebco"));
                                    // Get the ebook course image from server
                                    local_modal.setEbookImageUrl(obj.getString("ebook_course_mobile_image"));
                                }
                                // Get the values of video course
                                if (!obj.isNull("video_course_id")) {
                                    String video_course_id = obj.getString("video_course_id");
                                    // Add "video course id" into the hash map
                                    bundle_ids.put("video_course_id", Integer.parseInt(video_course_id));
                                    // Set the "video course id" in the local modal
                                    local_modal.setVideoCourseId(video_course_id);
                                    // Get the video course validity
                                    local_modal.setVideoCourseValidity(obj.getString("video_course_validity"));
                                    // Get the video course name
                                    local_modal.setVideoCourseTitle(obj.getString("video_course_name"));
                                    String extra_data = obj.getString("extra_order_data");
                                    JSONObject extra_data_obj = new JSONObject(extra_data);
                                    // Get the video course price
                                    JSONObject price_obj = extra_data_obj.optJSONObject("packages_price");
                                    local_modal.setVideoCoursePrice(price_obj.getString("vdco"));
                                    // Get the video course image
                                    local_modal.setVideoImageUrl(obj.getString("video_course_mobile_image"));
                                }
                                // Get the values of live class
                                if (!obj.isNull("live_class_course_id")) {
                                    String live_class_course_id = obj.getString("live_class_course_id");
                                    // Add "live class course id" into the hash map
                                    bundle_ids.put("live_class_course_id", Integer.parseInt(live_class_course_id));
                                    // Unlike the other types, the live class block gets no
                                    // validity value.
                                    local_modal.setLiveClassCourseId(live_class_course_id);
                                    local_modal.setLiveClassCourseName(obj.getString("live_class_course_name"));
                                    String extra_data = obj.getString("extra_order_data");
                                    JSONObject extra_data_obj = new JSONObject(extra_data);
                                    // Get the live class price
                                    JSONObject price_obj = extra_data_obj.optJSONObject("packages_price");
                                    local_modal.setLiveClassCoursePrice(price_obj.getString("lcco"));
                                    // Get the live class course image
                                    local_modal.setLiveClassImageUrl(obj.getString("live_class_course_mobile_image"));
                                }
                                // Get the values of ts test series
                                if (!obj.isNull("ts_pack_id")) {
                                    String ts_pack_id = obj.getString("ts_pack_id");
                                    // Add "ts_pack_id" into the hash map
                                    bundle_ids.put("ts_pack_id", Integer.parseInt(ts_pack_id));
                                    // Set the "ts_pack_id" into the local test modal
                                    local_modal.setTsPackId(ts_pack_id);
                                    local_modal.setPackName(obj.getString("pack_name"));
                                    local_modal.setValidity(obj.getString("validity"));
                                    local_modal.setTotalTests(obj.getString("total_tests"));
                                    String extra_data = obj.getString("extra_order_data");
                                    JSONObject extra_data_obj = new JSONObject(extra_data);
                                    // Get the test series price
                                    JSONObject price_obj = extra_data_obj.optJSONObject("packages_price");
                                    local_modal.setTsPrice(price_obj.getString("ts"));
                                }
                                // Get the book values
                                if (!obj.isNull("book_id")) {
                                    String book_id = obj.getString("book_id");
                                    // Add "book id" into the hash map
                                    bundle_ids.put("book_id", Integer.parseInt(book_id));
                                    // Set the "book_id" into the local modal
                                    local_modal.setBookId(obj.getString("book_id"));
                                    local_modal.setBookTitle(obj.getString("book_title"));
                                    // book_image is turned into a string and parsed again, which
                                    // works whether the server sends a nested object or a JSON
                                    // string.
                                    String bookImageObject = obj.get("book_image").toString();
                                    // Get the book image which is small image
                                    JSONObject coverPageObj = new JSONObject(bookImageObject);
                                    // Only the minified cover image path is kept for the list.
                                    local_modal.setBookImageUrl(coverPageObj.get("cover_page_minified_image_path").toString());
                                    // Get the extra data object
                                    String extra_data = obj.getString("extra_order_data");
                                    JSONObject extra_data_obj = new JSONObject(extra_data);
                                    // Get the book price from server
                                    JSONObject price_obj = extra_data_obj.optJSONObject("packages_price");
                                    local_modal.setBookPrice(price_obj.getString("book"));
                                    // Get the user shipping info
                                    if (extra_data_obj.has("shipping_info")) {
                                        JSONObject shipping_info_obj = extra_data_obj.optJSONObject("shipping_info");
                                        local_modal.setUserName(shipping_info_obj.getString("name"));
                                        local_modal.setEmail(shipping_info_obj.getString("email"));
                                        local_modal.setPhoneNumber(shipping_info_obj.getString("phone"));
                                        local_modal.setAddress(shipping_info_obj.getString("address"));
                                        local_modal.setCity(shipping_info_obj.getString("city"));
                                        local_modal.setState(shipping_info_obj.getString("state"));
                                        local_modal.setPincode(shipping_info_obj.getString("pincode"));
                                        local_modal.setLandmark(shipping_info_obj.getString("landmark"));
                                        local_modal.setAlternatePhone(shipping_info_obj.getString("alternate_phone"));
                                    }
                                    // Get the history of book which describes about the book status at different stages
                                    if (!obj.isNull("order_status_book_history")) {
                                        // The history object is keyed by stage number, matched by
                                        // the setters below: "0" processed, "1" invoice sent, "2"
                                        // printed, "3" picked, "4" shipped, "5" delivered;
                                        // optString turns a missing stage into an empty string.
                                        JSONObject order_status_book_history_obj = new JSONObject(obj.getString("order_status_book_history"));
                                        // ship_by_date is stored as the delivery status, next to
                                        // the per-stage dates.
                                        local_modal.setDeliveryStatus(order_status_book_history_obj.optString("ship_by_date"));
                                        local_modal.setBookOrderProcessedDate(order_status_book_history_obj.optString("0"));
                                        local_modal.setBookInvoiceSentDate(order_status_book_history_obj.optString("1"));
                                        local_modal.setBookPrintedDate(order_status_book_history_obj.optString("2"));
                                        local_modal.setBookPickedDate(order_status_book_history_obj.optString("3"));
                                        local_modal.setBookShippedDate(order_status_book_history_obj.optString("4"));
                                        local_modal.setBookDeliveredDate(order_status_book_history_obj.optString("5"));
                                    }
                                }
                            }
                            // Every array element adds exactly one modal, even when none of its id
                            // fields are set.
                            bought_modal_list.add(local_modal);
                        }
                        // Check size of  bought package list is greater than 0 or not
                        if (bought_modal_list.size() > 0) {
                            // Populate data in recyclerview
                            populateData(bought_modal_list);
                        } else {
                            // To hide the progress bar
                            if (progress_layout != null) {
                                progress_layout.setVisibility(View.GONE);
                            }
                            recycler_view.setVisibility(View.GONE);
                            // Read the stored email preference (the value is not kept)
                            AppPreferences.getString("email", null);
                            // The empty box stays hidden when CommonMethods.hideViewForEmail
                            // returns true; the list is hidden either way.
                            if (!CommonMethods.hideViewForEmail()) {
                                rl_empty_box.setVisibility(View.VISIBLE);
                            }
                            // lable1 is hidden at the start of every load and again here; nothing
                            // in this class shows it.
                            lable1.setVisibility(View.GONE);
                        }
                    } catch (JSONException | NullPointerException | NumberFormatException e) {
                        // The try wraps the whole loop, so one malformed purchase stops parsing
                        // and no list is shown for any package: the loading ends with a message.
                        e.printStackTrace();
                        if (progress_layout != null) {
                            progress_layout.setVisibility(View.GONE);
                        }
                        Toast.makeText(MyPackageActivity.this, getString(R.string.network_fail_message_one),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progress_layout != null) {
                        progress_layout.setVisibility(View.GONE);
                    }
                    // To show  network error message to user
                    Toast.makeText(MyPackageActivity.this, getString(R.string.network_fail_message_one),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> unused, Throwable t) {
                if (progress_layout != null) {
                    progress_layout.setVisibility(View.GONE);
                }
                Toast.makeText(MyPackageActivity.this, getString(R.string.network_fail_message_one),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    void onChoosePlanClicked(View view) {
        // Reads the plan id saved in the "showplanid" preferences; 0 is sent when no id was saved.
        SharedPreferences pref = getSharedPreferences("showplanid", Context.MODE_PRIVATE);
        int plan_id = pref.getInt("id", 0);
        startActivity(new Intent(this, ShowPlans.class).putExtra("id", plan_id));
    }

    void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainDashboard and finishes this screen, so the dialog's stay-in button
        // also leaves through here.
        startActivity(new Intent(this, MainDashboard.class));
        finish();
    }

    // To populate the bought package information in recyclerview
    private void populateData(ArrayList<BoughtModal> boughtModalList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Both lists go to the adapter together, since session rows refer to purchases by their
        // position in boughtModalList.
        BoughtAdapter mAdapter = new BoughtAdapter(boughtModalList, mi_session_detail_modals_list, MyPackageActivity.this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(mAdapter);
        recycler_view.setVisibility(View.VISIBLE);
        rl_empty_box.setVisibility(View.GONE);
    }

    // Apply the dynamic colors stored in preferences
    private void setAppDynamicColor() {

        // heading_text_color is checked twice, once for the empty-state heading here and once for
        // the page title below.
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", tv_oops);
        }
        if (AppPreferences.contains("description_text_color")) {
            DynamicColorHelper.applyTextColor("description_text_color", tv_look_like);
        }
        if (AppPreferences.contains("app_btn_background_color")) {
            ButtonColorHelper.applyBackgroundColor("app_btn_background_color", bt_get_it);
        }
        if (AppPreferences.contains("btn_text_color")) {
            ButtonTextStyler.applyTextColor("btn_text_color", bt_get_it);
        }
        // heading text color
        if (AppPreferences.contains("heading_text_color")) {
            DynamicColorHelper.applyTextColor("heading_text_color", page_title);
        }
        // The back arrow is tinted whether or not any color preference is set.
        CommonMethods.setImageDynamicColor(close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }

    /**
     * from picks the email in the proceed line: "deep_link" uses the deep-link email and
     * "ts_bought_package" uses email_id_ts_pack_bought; any other value leaves the proceed text as
     * the layout defines it.
     */
    private void showAnotherUserLoginDialog(String from) {
        user_dialog = new Dialog(this);
        user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        user_dialog.setContentView(R.layout.another_user_login);
        // Not cancelable, so back or a tap outside cannot close it; the user must press one of the
        // two buttons.
        user_dialog.setCancelable(false);

        TextView tv_message = user_dialog.findViewById(R.id.tv_message);
        TextView tv_proceed = user_dialog.findViewById(R.id.tv_proceed);
        Button btn_log_out = user_dialog.findViewById(R.id.btn_log_out);
        Button btn_stay_in = user_dialog.findViewById(R.id.btn_stay_in);

        // Set message according to the user email
        tv_message.setText(getString(R.string.logged_in_with_other_account) + ": " + AppPreferences.getString("email"));

        // Set different "proceed" text as per user from deeplink or bought TS
        if (from.matches("deep_link")) {
            tv_proceed.setText(getString(R.string.proceed_with_your_account) + " (" +
                    AppPreferences.getString("user_email_from_deep_linking") + ") " + getString(R.string.start_practicing));
        } else if (from.matches("ts_bought_package")) {
            tv_proceed.setText(getString(R.string.proceed_with_your_account) + " (" +
                    AppPreferences.getString("email_id_ts_pack_bought") + ") " + getString(R.string.start_practicing));
        }

        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame.
        user_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Dismiss the dialog, leave the page and clear the stored emails
        btn_stay_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.dismissDialog(user_dialog);
                // onBackPressed starts MainDashboard and finishes; the two stored emails are then
                // removed in the same click, so the dialog does not show again on the next visit.
                onBackPressed();
                AppPreferences.remove("user_email_from_deep_linking");
                AppPreferences.remove("email_id_ts_pack_bought");
            }
        });


        // Logout the user when confirmed
        btn_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes before logout starts, and the flag set next stays in
                // preferences so that later code can tell that the logout began here.
                finish();
                // Remember that the logout was started from this page
                AppPreferences.putBoolean("is_from_my_package_activity", true);
                initiateLogoutProcess();
            }
        });

        // Shown from onCreate, so it appears over the package list while getData is still loading.
        user_dialog.show();
    }
}
