package com.app.EdugorillaTest1.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.TestModals.PdfViewModals;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.app.EdugorillaTest1.Views.EditProfile;
import com.app.EdugorillaTest1.Views.LanguageActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.PdfListActivity;
import com.app.EdugorillaTest1.Views.VideoCourse;
import com.app.EdugorillaTest1.Views.VideoSubsection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import preferences.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Helpers shared by many screens: server address, chosen exam, connectivity, theme colours,
 * deep links, OTP timers and local download clean-up.
 */
public final class CommonMethods {

    private static final long OTP_RESEND_WAIT_MILLIS = 30000;

    private CommonMethods() {
    }

    // ---------------------------------------------------------------- server and exam

    /** The app's server: the stored BASE_URL (from the domain lookup at start) or the built-in one. */
    public static String getBaseUrl() {
        String stored = null;
        try {
            stored = AppPreferences.getString("BASE_URL", null);
        } catch (IllegalStateException e) {
            // preferences not ready
        }
        if (stored != null && !stored.trim().isEmpty()) {
            return stored.trim();
        }
        return AppController.context.getString(R.string.BASE_URL);
    }

    /** A build for one exam carries that exam's id in R.string.Exam_id. */
    public static boolean isSingleApp(Context context) {
        return parseId(context.getString(R.string.Exam_id)) > 0;
    }

    /** A client's own branded build (not the multi-exam store app). */
    public static boolean isWhiteLabelApp(Context context) {
        return context.getResources().getBoolean(R.bool.is_white_label_app);
    }

    /** The chosen exam: the stored choice, else the build's exam in a single-exam build (0 = none). */
    public static int getExamId(Context context) {
        int chosen = AppPreferences.getInt("exam_id", 0);
        if (chosen == 0 && isSingleApp(context)) {
            return parseId(context.getString(R.string.Exam_id));
        }
        return chosen;
    }

    /** The chosen exam id, or null when no exam has been chosen yet. */
    public static Integer getExamIDBase(Context context) {
        int examId = getExamId(context);
        return examId > 0 ? examId : null;
    }

    public static String getExamName(Context context) {
        return AppPreferences.getString("exam_name", "");
    }

    /**
     * The chosen exam's name. A single-exam build stores none, so it is then looked up among the
     * user's exams on the server. Blocks: call it off the main thread.
     */
    public static String fetchExamName(Context context) {
        if (!getExamName(context).isEmpty()) {
            return getExamName(context);
        }
        try {
            JSONArray coi = new JSONObject(ApiClient.getResponseModal(ApiClient.getInstance().getClient(false)
                    .create(ApiInterface.class).getCoi().execute().body()).getResult().getData()).getJSONArray("coi");
            for (int i = 0; i < coi.length(); i++) {
                if (coi.getJSONArray(i).getInt(0) == getExamId(context)) {
                    return coi.getJSONArray(i).getString(1);
                }
            }
        } catch (Exception e) {
            Timber.e("exam name: %s", e.getLocalizedMessage());
        }
        return "";
    }

    public static void setNewExam(Context context, int examId, String examName) {
        AppPreferences.putInt("exam_id", examId);
        AppPreferences.putString("exam_name", examName);
    }

    /** The number of exams the catalogue covers, as cached by the intro screen. */
    public static String getExamCoveredCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Test_Data", 0);
        return String.valueOf(sharedPreferences.getInt("Exam_Covered", 0));
    }

    private static int parseId(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- connectivity and server settings

    @SuppressWarnings("deprecation")
    public static boolean InternetConnectionStatus(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells the user when there is no connection. */
    public static void checkInternetConnectivity(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!InternetConnectionStatus(cm)) {
            Toast.makeText(activity, activity.getString(R.string.no_int_connections), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server whether this app serves international users and hands the answer to the
     * screen's update method (LoginActivity.updateLoginView / LanguageActivity.updateLanguageView).
     * A failed request counts as "not international".
     */
    public static void checkInternationalAppAndDoCallback(Context context, String screen) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).checkInternationalApp()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        com.app.EdugorillaTest1.Modals.Response modal = ApiClient.getResponseModal(response.body());
                        boolean international = modal.getStatus() && modal.getResult() != null
                                && Boolean.parseBoolean(modal.getResult().getData());
                        callScreen(context, screen, international);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callScreen(context, screen, false);
                    }
                });
    }

    private static void callScreen(Context context, String screen, boolean international) {
        if (context instanceof LoginActivity) {
            ((LoginActivity) context).updateLoginView(international);
        } else if (context instanceof LanguageActivity) {
            ((LanguageActivity) context).updateLanguageView(international);
        } else {
            Timber.d("%s: international app = %s", screen, international);
        }
    }

    /**
     * Reads the server's SMS (mobile OTP) setting and hands it to the screen: LoginActivity gets
     * the whole setting object (with its tag line), EditProfile the enabled flag.
     */
    public static void checkSmsProviderEnabled(Activity activity, String screen) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getSmsProviderStatus()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            com.app.EdugorillaTest1.Modals.Response modal = ApiClient.getResponseModal(response.body());
                            if (!modal.getStatus() || modal.getResult() == null) {
                                return;
                            }
                            JSONObject setting = new JSONObject(modal.getResult().getData());
                            if (activity instanceof EditProfile) {
                                ((EditProfile) activity).checkOtpVerification(setting.optInt("enabled_sms_provider", 0));
                            } else if (activity instanceof LoginActivity) {
                                ((LoginActivity) activity).checkOtpVerification(setting);
                            }
                        } catch (Exception e) {
                            Timber.e("sms provider: %s", e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.e("sms provider: %s", t.getLocalizedMessage());
                    }
                });
    }

    /** Firebase messaging is not rebuilt: there is no device token to send. */
    public static void sendFCMTokenToServer(boolean force) {
        Timber.d("push token not sent (push messaging not available)");
    }

    // ---------------------------------------------------------------- colours and images

    /** Shows the drawable in the view, tinted with the stored heading colour when there is one. */
    public static void setImageDynamicColor(ImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        if (drawable != null) {
            drawable = drawable.mutate();
            Integer color = Utils.storedColor("heading_text_color");
            if (color != null) {
                drawable.setTint(color);
            }
        }
        imageView.setImageDrawable(drawable);
    }

    /** Tints a drawer row's icons and text with the stored drawer text colour. */
    public static void setDrawerMenuIconDynamicColor(TextView textView) {
        if (textView == null) {
            return;
        }
        Integer color = Utils.storedColor("drawer_menu_text_color");
        if (color == null) {
            return;
        }
        textView.setTextColor(color);
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    /** A rounded background in the stored icon colour (or an outline of it when filled is false). */
    public static void setButtonBackgroundColor(Context context, View view, float radius, boolean stroke, boolean filled) {
        Integer color = Utils.storedColor("icon_background_color");
        if (view == null || color == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        if (filled) {
            background.setColor(color);
        }
        if (stroke || !filled) {
            background.setStroke(2, color);
        }
        view.setBackground(background);
    }

    /** The view as it is drawn on screen, as a bitmap. */
    public static Bitmap getImageFromXml(View view) {
        return getImageFromXmlBoolean(view, false);
    }

    /** The view drawn into a bitmap; with whiteBackground the transparent parts are white. */
    public static Bitmap getImageFromXmlBoolean(View view, boolean whiteBackground) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The first-visit hint for a view. The tap-target library is not available: the hint's title
     * and text are shown in the app's alert instead.
     */
    public static void callToToolTip(Activity activity, View anchor, String title, int radius, boolean drawShadow,
                                     boolean cancelable, boolean tintTarget, String message, Drawable icon,
                                     int colorRes, TapTargetView.Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(title);
        dialog.setBody(message);
        dialog.setButton3(activity.getString(R.string.text_ok), v -> {
            dialog.dismiss();
            // OK is the tap on the target: the listener goes on to the next tooltip
            if (listener != null) {
                listener.onTargetClick(new TapTargetView(activity));
            }
        });
        dialog.show();
    }

    // ---------------------------------------------------------------- text and dates

    public static String trimStringForTextView(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /** "yyyy-MM-dd[ HH:mm:ss]" (UTC) → "dd MMM yyyy" in the device zone; other text is returned as it is. */
    public static String convertDateIntoOtherFormat(String date) {
        if (date == null) {
            return "";
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsed = in.parse(date);
                if (parsed != null) {
                    return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsed);
                }
            } catch (Exception e) {
                // try the next pattern
            }
        }
        return date;
    }

    /** The preferences key under which the watched duration of a lecture of a course is kept. */
    public static String generateVideoLectureKeyForSharedPreferences(int courseId, int lectureId) {
        return "video_watch_duration_" + courseId + "_" + lectureId;
    }

    /** True would hide purchase views for a restricted account; no account is restricted here. */
    public static boolean hideViewForEmail() {
        return false;
    }

    // ---------------------------------------------------------------- navigation

    /** An alert's confirm button: closes the alert and opens the prepared screen. */
    public static void onAlertDialogClicked(Context context, Intent intent, CustomAlertDialog dialog, View view) {
        dialog.dismiss();
        context.startActivity(intent);
    }

    /**
     * Opens the given screen once the user's course of interest is known: when no exam is chosen
     * yet, the first course of interest from the server becomes the chosen exam.
     */
    public static void getCoiData(Context context, Intent intent) {
        if (getExamIDBase(context) != null) {
            startAndFinish(context, intent);
            return;
        }
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getCoi().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONArray coi = new JSONObject(ApiClient.getResponseModal(response.body()).getResult().getData())
                            .getJSONArray("coi");
                    if (coi.length() > 0) {
                        setNewExam(context, coi.getJSONArray(0).getInt(0), coi.getJSONArray(0).getString(1));
                    }
                } catch (Exception e) {
                    Timber.e("coi: %s", e.getLocalizedMessage());
                }
                startAndFinish(context, intent);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                startAndFinish(context, intent);
            }
        });
    }

    private static void startAndFinish(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Starts the next screen after sign-in, passing on what the sign-in screen was given. */
    public static void goToNextActivity(Intent intent, ProfileCardModal profileCardModal, Boolean toBeShow,
                                        String activityData, Data data, String firebaseExamData, Context context) {
        intent.putExtra("profile_card", profileCardModal);
        intent.putExtra("data", data);
        if (activityData != null && !activityData.isEmpty()) {
            intent.putExtra("to_be_show", toBeShow != null && toBeShow);
            intent.putExtra("activity_data", activityData);
            intent.putExtra("firebase_exam_data", firebaseExamData);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * After a first social sign-in (no course of interest yet): tells the user that a password was
     * sent to their email, then goes on to the exam list.
     */
    public static void showPasswordSentToEmailDialog(JSONArray coiArray, String email, ProfileCardModal profileCardModal,
                                                     Boolean toBeShow, String activityData, Data data,
                                                     String firebaseExamData, Activity activity, boolean goToExamList) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setBody(activity.getString(R.string.password_sent_to_email, email));
        dialog.setButton3(activity.getString(R.string.text_ok), v -> {
            dialog.dismiss();
            Intent intent = goToExamList
                    ? new Intent(activity, com.app.EdugorillaTest1.Views.AllExamsPopularExamsForNewDesign.class)
                    : new Intent(activity, MainDashboard.class);
            goToNextActivity(intent, profileCardModal, toBeShow, activityData, data, firebaseExamData, activity);
        });
        dialog.show();
    }

    // ---------------------------------------------------------------- deep links (stored before sign-in)

    /** An ebook PDF link: [name, pdf url, …] opens the PDF list with that file. */
    public static void openPDFFromLink(Context context, JSONArray pdf, boolean isWithVideo) {
        try {
            ArrayList<PdfViewModals> list = new ArrayList<>();
            list.add(new PdfViewModals(pdf.getString(1), pdf.getString(0), 0, 0, null, null));
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putSerializable("PDF_LIST", list);
            Intent intent = new Intent(context, PdfListActivity.class)
                    .putExtra("PDF_BUNDLE", bundle)
                    .putExtra("PDF_NAME", pdf.getString(0))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Timber.e("pdf link: %s", e.getLocalizedMessage());
            openDashboard(context);
        }
    }

    /** A video course link: loads the course and opens it; back leads to the dashboard. */
    public static void openVideoCourseFromLink(Activity activity, int courseId) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getVideoCourse(courseId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        com.app.EdugorillaTest1.Modals.Response modal = ApiClient.getResponseModal(response.body());
                        if (modal.getStatus() && modal.getResult() != null) {
                            AppPreferences.putBoolean("is_opening_video_course_from_link", true);
                            activity.startActivity(new Intent(activity, VideoCourse.class)
                                    .putExtra("video_course_id", courseId)
                                    .putExtra("video_data", modal.getResult().getData()));
                            activity.finish();
                        } else {
                            openDashboard(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        openDashboard(activity);
                    }
                });
    }

    /** A link to lectures of a video course: [course id, sub section key, sub section title]. */
    public static void playVideoFromVideoCourse(Context context, JSONArray link) {
        try {
            int courseId = link.getInt(0);
            ApiClient.getInstance().getClient(false).create(ApiInterface.class).getVideoCourse(courseId)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            com.app.EdugorillaTest1.Modals.Response modal = ApiClient.getResponseModal(response.body());
                            if (modal.getStatus() && modal.getResult() != null) {
                                AppPreferences.putBoolean("is_opening_video_course_from_link", true);
                                context.startActivity(new Intent(context, VideoCourse.class)
                                        .putExtra("video_course_id", courseId)
                                        .putExtra("video_data", modal.getResult().getData())
                                        .putExtra("video_sub_section_key", link.optInt(1, 0))
                                        .putExtra("video_sub_section_title", link.optString(2, ""))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                openDashboard(context);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            openDashboard(context);
                        }
                    });
        } catch (Exception e) {
            openDashboard(context);
        }
    }

    /** An ebook course link: opens the dashboard on its e-library tab with the course id. */
    public static void openEBookFromLink(Activity activity, int courseId) {
        Intent intent = new Intent(activity, MainDashboard.class)
                .putExtra("tab", "ebook")
                .putExtra("extra_data", String.valueOf(courseId))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static void openDashboard(Context context) {
        context.startActivity(new Intent(context, MainDashboard.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    // ---------------------------------------------------------------- video sub sections

    /**
     * Lists the sub sections (folders) of a video course. The course JSON may name them in
     * "video_sub_sections" as [[key, title], …]; otherwise the keys at index 6 of the lectures are
     * listed in order. A tap opens the course filtered to that sub section.
     */
    public static void populateVideoSubSectionData(String videoData, RecyclerView recyclerView, Activity activity) {
        Map<Integer, String> sections = new LinkedHashMap<>();
        int courseId = 0;
        try {
            JSONObject object = new JSONObject(videoData);
            JSONArray details = object.getJSONArray("video_course_details");
            courseId = details.getInt(0);
            JSONArray named = object.optJSONArray("video_sub_sections");
            if (named != null) {
                for (int i = 0; i < named.length(); i++) {
                    sections.put(named.getJSONArray(i).getInt(0), named.getJSONArray(i).getString(1));
                }
            } else {
                JSONArray lectures = details.getJSONArray(6);
                for (int i = 0; i < lectures.length(); i++) {
                    int key = lectures.getJSONArray(i).optInt(6, 0);
                    if (key != 0 && !sections.containsKey(key)) {
                        sections.put(key, activity.getString(R.string.video) + " " + (sections.size() + 1));
                    }
                }
            }
        } catch (Exception e) {
            Timber.e("video sub sections: %s", e.getLocalizedMessage());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new SubSectionAdapter(activity, videoData, courseId, new ArrayList<>(sections.entrySet())));
    }

    private static final class SubSectionAdapter extends RecyclerView.Adapter<SubSectionAdapter.Holder> {
        private final Activity activity;
        private final String videoData;
        private final int courseId;
        private final ArrayList<Map.Entry<Integer, String>> sections;

        SubSectionAdapter(Activity activity, String videoData, int courseId, ArrayList<Map.Entry<Integer, String>> sections) {
            this.activity = activity;
            this.videoData = videoData;
            this.courseId = courseId;
            this.sections = sections;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Map.Entry<Integer, String> section = sections.get(position);
            holder.title.setText(section.getValue());
            holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, VideoCourse.class)
                    .putExtra("video_course_id", courseId)
                    .putExtra("video_data", videoData)
                    .putExtra("video_sub_section_key", section.getKey())
                    .putExtra("video_sub_section_title", section.getValue())));
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView title;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(android.R.id.text1);
            }
        }
    }

    // ---------------------------------------------------------------- OTP timer and resend

    /**
     * Starts the wait before an OTP may be sent again: tvTime counts down, then the resend link
     * appears. (Reading the SMS automatically needs Play services, which are not available.)
     */
    public static CountDownTimer startSMSRetriever(TextView tvTime, TextView tvResend, Activity activity, CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
        tvResend.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        CountDownTimer countDownTimer = new CountDownTimer(OTP_RESEND_WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(String.format(Locale.US, "00:%02d", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvTime.setVisibility(View.GONE);
                tvResend.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /** Sends the email OTP request again and restarts the wait. */
    public static void resendOtp(ProgressBar progressBar, TextView tvResend, String email, TextView tvTime, boolean isEmail,
                                 Activity activity, CountDownTimer timer, RequestBody requestBody, boolean isUpdate) {
        tvResend.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).sendEmailOtpToVerify(requestBody)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        progressBar.setVisibility(View.GONE);
                        com.app.EdugorillaTest1.Modals.Response modal = ApiClient.getResponseModal(response.body());
                        if (modal.getStatus()) {
                            startSMSRetriever(tvTime, tvResend, activity, timer);
                        } else {
                            tvResend.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, modal.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        tvResend.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, activity.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // ---------------------------------------------------------------- local downloads

    /**
     * Cleans the local download tables: C.DELETE_ALL_ENTRIES removes everything (another user
     * signed in), C.DELETE_EXPIRED_ENTRIES removes one expired video course (id), and
     * C.DELETE_BAD_ENTRIES deals with cancelled downloads: restart true marks them to be
     * downloaded again, false removes them.
     */
    public static void deleteEntriesFromDatabase(Context context, int what, Integer videoPackageId, Boolean restart) {
        EduGorillaDatabase database = EduGorillaDatabase.getDBInstance(context);
        switch (what) {
            case C.DELETE_ALL_ENTRIES:
                database.dao().deleteAllVideoCourses();
                database.dao().deleteAllEbookCourses();
                break;
            case C.DELETE_EXPIRED_ENTRIES:
                if (videoPackageId != null) {
                    database.dao().deleteVideoCourse(videoPackageId);
                }
                break;
            case C.DELETE_BAD_ENTRIES:
                if (Boolean.TRUE.equals(restart)) {
                    database.dao().setNullStatusVideos(C.KEY_VIDEO_DOWNLOAD_NOT_STARTED);
                } else {
                    database.dao().deleteNullStatusVideos();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the address into the file (through a ".part" file, so a broken fetch leaves no file);
     * true when it is saved. Blocks: call it off the main thread.
     */
    public static boolean downloadFile(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                if (part.renameTo(file)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Timber.e("download %s: %s", url, e.getLocalizedMessage());
        }
        part.delete();
        return false;
    }
}
