package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.Adapter.ClickRouter;
import com.app.EdugorillaTest1.Adapter.DynamicColorHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import preferences.AppPreferences;
import styling.ButtonTextStyler;

/**
 * Small view, text and time helpers used across the screens.
 */
public final class Utils {

    private Utils() {
    }

    public static void hideSoftKeyboardView(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A long snackbar on the view with an "OK" action that closes it. */
    public static void showSnackBarLong(View view, String message) {
        if (view == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
        snackbar.setAction(android.R.string.ok, new ClickRouter(snackbar, 4));
        snackbar.show();
    }

    /** The snackbar's action: closes the snackbar. */
    public static void onSnackbarActionClicked(Snackbar snackbar, View view) {
        snackbar.dismiss();
    }

    public static boolean checkPermissions(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Loads an image (a full URL or a path on the app's server) with a placeholder. */
    public static void LoadImage(Context context, ImageView imageView, String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.trim().isEmpty()) {
            imageView.setImageResource(placeholder);
            return;
        }
        String fullUrl = url.startsWith("http") ? url : joinUrl(CommonMethods.getBaseUrl(), url);
        Glide.with(context).load(fullUrl).placeholder(placeholder).error(placeholder).into(imageView);
    }

    static String joinUrl(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /** Upper-cases the first letter of each word. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean start = true;
        for (char ch : text.toCharArray()) {
            out.append(start ? Character.toUpperCase(ch) : ch);
            start = Character.isWhitespace(ch);
        }
        return out.toString();
    }

    /** A count with grouping separators, e.g. 12345 → "12,345". */
    public static String changeFormat(int number) {
        return NumberFormat.getIntegerInstance(Locale.US).format(number);
    }

    /** Seconds as "m min s sec" (" s sec" under a minute). */
    public static String convertDuration(int seconds) {
        int minutes = seconds / 60;
        int rest = seconds % 60;
        if (minutes == 0) {
            return " " + rest + " sec";
        }
        return " " + minutes + " min " + rest + " sec";
    }

    /** The time between two millisecond instants, in minutes. */
    public static double getDuratinonInMin(long startMillis, long endMillis) {
        if (startMillis <= 0 || endMillis < startMillis) {
            return 0;
        }
        return (endMillis - startMillis) / 60000.0;
    }

    /** The device and screen details appended to a question report. */
    public static String getDeviceInfo(String origin, String language, String testName) {
        return "<b> Origin : </b> " + origin + " <br> <b> Test : </b> " + testName
                + " <br> <b> Language : </b> " + language
                + " <br> <b> Device : </b> " + Build.MANUFACTURER + " " + Build.MODEL
                + " <br> <b> Android : </b> " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Applies the stored theme colours: a view mapped to true is text (heading colour), a view
     * mapped to false is a button (button background and text colours).
     */
    public static void setAppDynamicTheme(Map<View, Boolean> views) {
        for (Map.Entry<View, Boolean> entry : views.entrySet()) {
            View view = entry.getKey();
            if (!(view instanceof TextView)) {
                continue;
            }
            if (Boolean.TRUE.equals(entry.getValue())) {
                DynamicColorHelper.applyTextColor("heading_text_color", (TextView) view);
            } else {
                ButtonColorHelper.applyBackgroundColor("app_btn_background_color", view);
                ButtonTextStyler.applyTextColor("btn_text_color", (TextView) view);
            }
        }
    }

    static Integer storedColor(String key) {
        if (!AppPreferences.contains(key)) {
            return null;
        }
        try {
            return Color.parseColor(AppPreferences.getString(key));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
