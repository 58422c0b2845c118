package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import preferences.AppPreferences;

/**
 * Applies the app language. The chosen language is kept as the "lang_default" number
 * (1 en, 2 hi, 3 kn, 6 es) and, as a code, under "locale_lang_code".
 */
public final class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "locale_lang_code";

    private LocaleHelper() {
    }

    /** Applies the stored language (English when none is stored) and returns the context to use. */
    public static Context onAttach(Context context) {
        String lang = getPersistedLanguage(context, Locale.getDefault().getLanguage());
        return setLocale(context, lang);
    }

    /** Applies the stored language, or defaultLanguage when none is stored. */
    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = getPersistedLanguage(context, defaultLanguage);
        return setLocale(context, lang);
    }

    /** Stores the language code and applies it to the context's resources. */
    public static Context setLocale(Context context, String language) {
        if (language == null || language.isEmpty()) {
            language = "en";
        }
        try {
            AppPreferences.putString(SELECTED_LANGUAGE, language);
        } catch (IllegalStateException e) {
            // preferences not ready yet (attachBaseContext before the application starts)
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    /** The language code of a stored language number. */
    public static String getLangCode(int langNum) {
        switch (langNum) {
            case 2:
                return "hi";
            case 3:
                return "kn";
            case 6:
                return "es";
            default:
                return "en";
        }
    }

    private static String getPersistedLanguage(Context context, String defaultLanguage) {
        try {
            if (AppPreferences.contains(SELECTED_LANGUAGE)) {
                return AppPreferences.getString(SELECTED_LANGUAGE, defaultLanguage);
            }
            if (AppPreferences.contains("lang_default")) {
                return getLangCode(AppPreferences.getInt("lang_default"));
            }
        } catch (IllegalStateException e) {
            // preferences not ready yet
        }
        return defaultLanguage;
    }
}
