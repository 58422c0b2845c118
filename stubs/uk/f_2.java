// Stands in for a shrunk context wrapper (a font/view-inflation library not rebuilt): a = the context unchanged.
package uk;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    public static Context a(Context base) {
        return base;
    }
}
