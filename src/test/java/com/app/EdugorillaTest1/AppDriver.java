package com.app.EdugorillaTest1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;

import server.StubServer;

/** Drives the app under Robolectric the way a user would: screens, text, clicks, typing. */
public final class AppDriver {
    public Activity current;
    /** Prints each screen that opens another one, as it is left (the start command sets it). */
    public boolean verbose;

    public AppDriver() {
        StubServer.start();
        // each test has a new application: drop the database singleton of the one before
        try {
            java.lang.reflect.Field db = EduGorillaDatabase.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts an activity as the system would, and lets its start-up (server calls included) settle. */
    public Activity start(Class<? extends Activity> cls, Intent intent) {
        current = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return current;
    }

    /** Runs the main looper (and its clock) while the server answers. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Pumps, then follows every screen the current one starts; returns the screen in front. */
    @SuppressWarnings("unchecked")
    public Activity settle() {
        for (int i = 0; i < 10; i++) {
            pump(600);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.karumi.dexter")) {
                continue; // the permission prompt is left unanswered, as a user who looks away
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            if (verbose) {
                System.out.println("== " + current.getClass().getName() + "\n   " + text());
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    /** The dialog in front, if one shows. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The visible text of the screen (and of the dialog in front). */
    public String text() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        Dialog d = dialog();
        if (d != null) {
            out.add("[dialog]");
            collect(d.getWindow().getDecorView(), out);
        }
        return String.join(" | ", out);
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Finds a shown view by its id name or its exact text, in the dialog in front first. */
    public View find(String idOrText) {
        View found = find(root(), idOrText);
        return found != null ? found : find(current.getWindow().getDecorView(), idOrText);
    }

    private View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() != View.NO_ID) {
            try {
                if (key.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    return v;
                }
            } catch (RuntimeException ignored) {
                // a generated id has no name
            }
        }
        if (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks a view (or the clickable parent of a text), then follows what it opens. */
    public Activity click(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new AssertionError("no view '" + idOrText + "' on " + current.getClass().getSimpleName() + ": " + text());
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        return settle();
    }

    public void type(String id, String value) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no field '" + id + "' on " + current.getClass().getSimpleName());
        }
        ((EditText) v).setText(value);
    }

    public Activity back() {
        current.onBackPressed();
        return settle();
    }

    /** Writes a PNG of the screen in front. */
    public File screenshot(File file) throws Exception {
        View v = root();
        int w = v.getWidth() > 0 ? v.getWidth() : 480;
        int h = v.getHeight() > 0 ? v.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
