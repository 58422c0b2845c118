package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import preferences.AppPreferences;

/**
 * The WebView that shows question, option, passage and explanation HTML in the test and answer
 * screens. Content in the right-to-left exam language (id 15) is aligned to the right.
 */
public class EdugorillaWebViewAdvanced extends WebView {

    private static final int RTL_LANGUAGE_ID = 15;

    public EdugorillaWebViewAdvanced(Context context) {
        super(context);
    }

    public EdugorillaWebViewAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdugorillaWebViewAdvanced(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the HTML into webView, aligned for the current exam language. */
    public void setTestEngineContentAlignment(WebView webView, String html) {
        boolean rtl = AppPreferences.getInt("exam_lang_default", 0) == RTL_LANGUAGE_ID;
        String body = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body dir=\"" + (rtl ? "rtl" : "ltr") + "\" style=\"text-align:" + (rtl ? "right" : "left") + "\">"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(CommonMethods.getBaseUrl(), body, "text/html", "UTF-8", null);
    }
}
