package com.app.EdugorillaTest1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;

import server.StubServer;

/** Drives the app under Robolectric the way a user would: screens, text, clicks, typing. */
public final class AppDriver {
    public Activity current;
    /** Prints each screen that opens another one, as it is left (the start command sets it). */
    public boolean verbose;
    /** The screens beneath the current one, nearest first, as the system keeps them. */
    private final Deque<Activity> beneath = new ArrayDeque<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The request of each screen started for a result: its answer goes to the screen beneath when it finishes. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /** An outside screen's pending request for a result (and the screen that asked), a permission prompt, the system's. */
    private ShadowActivity.IntentForResult outside, asked;
    private Activity outsideFrom, askedFrom;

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
        beneath.clear();
        current = open(Robolectric.buildActivity(cls, intent));
        settle();
        return current;
    }

    private Activity open(ActivityController<? extends Activity> controller) {
        controllers.put(controller.setup().get(), controller);
        return controller.get();
    }

    /** Runs the main looper (and its clock) while the server answers. */
    public static void pump(long millis) {
        pump(millis, null);
    }

    /** Pumps and draws the view each time, as the system's draw passes (a drawer slides in during them). */
    private static void pump(long millis, View draw) {
        Canvas canvas = draw == null || draw.getWidth() == 0 ? null
                : new Canvas(Bitmap.createBitmap(draw.getWidth(), draw.getHeight(), Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (canvas != null) {
                draw.draw(canvas);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Pumps, then follows every screen the current one starts, and returns to the screen beneath when the current one
     * finishes (handing back its result); prints what leaves the app. Returns the screen in front.
     */
    @SuppressWarnings("unchecked")
    public Activity settle() {
        for (int i = 0; i < 10; i++) {
            pump(600, current.getWindow().getDecorView());
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                if (!current.isFinishing() || beneath.isEmpty()) {
                    break;
                }
                returnBeneath();
                continue;
            }
            ShadowActivity.IntentForResult request = shadowOf(current).peekNextStartedActivityForResult();
            request = request != null && request.intent.filterEquals(next) ? shadowOf(current).getNextStartedActivityForResult() : null;
            if (request != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                ask(current, request);
                continue;
            }
            if (next.getComponent() == null) {
                if (verbose) {
                    System.out.println("== leaves the app: " + describe(next));
                }
                if (request != null) {
                    outside = request;
                    outsideFrom = current;
                }
                continue;
            }
            if (next.getComponent().getClassName().startsWith("com.karumi.dexter")) {
                // the permission library's own screen, over the one in front, asks the system as it opens
                Activity dexter = open(Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, next));
                ShadowActivity.IntentForResult system = shadowOf(dexter).getNextStartedActivityForResult();
                if (system != null && system.intent.filterEquals(shadowOf(dexter).getNextStartedActivity())) {
                    ask(dexter, system);
                }
                continue;
            }
            if (verbose) {
                System.out.println("== " + current.getClass().getName() + "\n   " + text());
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                beneath.clear();
            } else if (!current.isFinishing()) {
                beneath.push(current);
            }
            try {
                current = open(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (request != null) {
                requests.put(current, request);
            }
        }
        return current;
    }

    /** The finished screen goes; the one beneath gets its result, if it asked for one, and comes to the front. */
    private void returnBeneath() {
        Activity done = current;
        current = beneath.pop();
        ShadowActivity.IntentForResult request = requests.remove(done);
        if (request != null) {
            shadowOf(current).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        ActivityController<? extends Activity> below = controllers.get(current);
        if (below != null) {
            below.pause().stop().restart().resume();
        }
    }

    /** Action, data and the text of the extras (of an inner intent too) of an intent that leaves the app. */
    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            out.append(' ').append(intent.getData());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                if (value instanceof Intent) {
                    out.append(" [").append(describe((Intent) value)).append(']');
                } else if (value instanceof CharSequence || value instanceof String[]) {
                    out.append(' ').append(key).append('=').append(value instanceof String[] ? Arrays.toString((String[]) value) : value);
                }
            }
        }
        return out.toString();
    }

    /** The system's prompt for permissions, printed with what it asks for: it waits for the user (grant). */
    private void ask(Activity from, ShadowActivity.IntentForResult request) {
        if (verbose) {
            System.out.println("== asks for permission: " + describe(request.intent));
        }
        asked = request;
        askedFrom = from;
    }

    /** Answers the permission prompt in front: the user grants what it asks. */
    public Activity grant() {
        if (asked == null) {
            throw new AssertionError("no permission prompt on " + current.getClass().getSimpleName());
        }
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(askedFrom.getApplication()).grantPermissions(names);
        askedFrom.onRequestPermissionsResult(asked.requestCode, names, new int[names.length]);
        asked = null;
        return settle();
    }

    /** Answers the outside screen's request for a file (the gallery's pick) with the file, as the system's picker. */
    public Activity pick(File file) throws IOException {
        if (outside == null) {
            throw new AssertionError("nothing asks for a file on " + current.getClass().getSimpleName());
        }
        Uri uri = Uri.parse("content://media/external/file/" + Uri.encode(file.getName()));
        shadowOf(outsideFrom.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        shadowOf(outsideFrom).receiveResult(outside.intent, Activity.RESULT_OK, new Intent().setData(uri));
        outside = null;
        return settle();
    }

    /** The dialog in front, if one shows. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The dialog in front of the current screen (not one left showing on a screen beneath), if one shows. */
    private Dialog front() {
        Dialog d = dialog();
        Context c = d == null ? null : d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == current ? d : null;
    }

    private View root() {
        Dialog d = front();
        return d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The visible text of the screen (and of the dialog in front). */
    public String text() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        Dialog d = front();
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
        if (v instanceof TextView && ((TextView) v).getError() != null) {
            out.add("[error: " + ((TextView) v).getError() + "]");
        }
        if (v instanceof WebView && onScreen(v) && !webText((WebView) v).isEmpty()) {
            out.add(webText((WebView) v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Finds a shown view by its id name or its exact text, in the dialog in front first. */
    public View find(String idOrText) {
        return find(idOrText, false);
    }

    /** As find; with tap, a text must reach a listener (a row that repeats a plain title's text: the row). */
    private View find(String idOrText, boolean tap) {
        // an option's web view by its text first: the question's numbers above it may read the same
        for (boolean web : new boolean[]{true, false}) {
            View found = find(root(), idOrText, web, tap);
            found = found != null ? found : find(current.getWindow().getDecorView(), idOrText, web, tap);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View v, String key, boolean web, boolean tap) {
        if (!v.isShown() || v instanceof EditText && !onScreen(v)) { // a field on a pager's page beside the one shown
            return null;
        }
        if (web && v instanceof WebView && onScreen(v) && key.equalsIgnoreCase(webText((WebView) v))) {
            return v;
        }
        if (!web && v.getId() != View.NO_ID) {
            try {
                if (key.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    return v;
                }
            } catch (RuntimeException ignored) {
                // a generated id has no name
            }
        }
        if (!web && v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim()) && (!tap || listens(tapTarget(v)))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key, web, tap);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The view a tap on v reaches: v or its nearest ancestor that listens (else the top). */
    private static View tapTarget(View v) {
        while (!listens(v) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Whether the view takes a tap: its own listener, or its list's (a row). */
    private static boolean listens(View v) {
        return v.hasOnClickListeners() || v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView;
    }

    /** The text a web view loaded, without its scripts. */
    private static String webText(WebView w) {
        ShadowWebView s = shadowOf(w);
        String html = s.getLastLoadDataWithBaseURL() != null ? s.getLastLoadDataWithBaseURL().data
                : s.getLastLoadData() != null ? s.getLastLoadData().data : "";
        html = html.replaceAll("(?is)<script.*?</script>", "");
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("[\\s\u00a0]+", " ").trim();
    }

    /** Whether the view is within the screen's width (a pager's other pages lie beside it). */
    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return v.getRootView().getWidth() == 0 || at[0] >= 0 && at[0] < v.getRootView().getWidth();
    }

    /** Clicks a view (or the clickable parent of a text, or the view a web view's card listens on), then follows what it opens. */
    public Activity click(String idOrText) {
        View v = find(idOrText, true);
        v = v != null ? v : find(idOrText);
        if (v == null) {
            throw new AssertionError("no view '" + idOrText + "' on " + current.getClass().getSimpleName() + ": " + text());
        }
        for (View p = v; v instanceof WebView && p.getParent() instanceof ViewGroup; p = (View) p.getParent()) {
            ViewGroup card = (ViewGroup) p.getParent();
            for (int i = card.getChildCount() - 1; i >= 0 && v instanceof WebView; i--) {
                v = card.getChildAt(i).hasOnClickListeners() ? card.getChildAt(i) : v; // an overlay on top of the web view
            }
            v = v instanceof WebView && card.hasOnClickListeners() ? card : v;
        }
        v = tapTarget(v);
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) { // a row that listens itself takes the tap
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

    /** Back, as the system hands it: to the dialog in front if one shows, else to the screen. */
    public Activity back() {
        if (front() != null) {
            front().onBackPressed();
        } else {
            current.onBackPressed();
        }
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
