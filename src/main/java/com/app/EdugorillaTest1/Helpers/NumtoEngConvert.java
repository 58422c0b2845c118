/*
 * Shortens a count by dividing by 1000 until it drops below 1000, stopping at billions, then
 * truncates it to one decimal below 100.
 */
package com.app.EdugorillaTest1.Helpers;

import android.content.Context;

/**
 * Writes a count in short English form for the intro statistics: 1500 → "1.5K", 2300000 → "2.3M".
 */
public final class NumtoEngConvert {

    private NumtoEngConvert() {
    }

    public static String convert(int number, Context context) {
        long n = number;
        if (n < 1000) {
            return String.valueOf(n);
        }
        String[] units = {"K", "M", "B"};
        double value = n;
        int unit = -1;
        // Stopping at "B" keeps the unit index inside the array, since an int never exceeds about
        // 2.1 billion.
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // The value is cut off, not rounded: 1999 gives 1.999, then floor(19.99)/10 = 1.9, so
        // "1.9K". From 100 up the decimal is dropped, so 999999 gives "999K".
        String text = value >= 100 || value == Math.floor(value)
                ? String.valueOf((long) Math.floor(value))
                : String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }
}
