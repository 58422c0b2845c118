package com.app.EdugorillaTest1;

import com.app.EdugorillaTest1.Views.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StubServer;

/**
 * The README's start command: starts the server stand-in and the launcher activity, follows the screens it opens,
 * and prints each screen's class and visible text. Optional steps, run in order after start-up, separated by ';':
 * click:ID_OR_TEXT, type:ID=VALUE (VALUE @otp:EMAIL_OR_PHONE: the OTP the server last sent there), back, wait, grant
 * (the permission prompt), pick:FILE (answers the outside request for a file). Not part of the test suite (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        app.verbose = true;
        app.start(Splash.class, null);
        print(app, "start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("click:")) {
                app.click(step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                app.type(kv[0], kv[1].startsWith("@otp:") ? StubServer.start().getOtp(kv[1].substring(5)) : kv[1]);
            } else if (step.equals("back")) {
                app.back();
            } else if (step.equals("grant")) {
                app.grant();
            } else if (step.startsWith("pick:")) {
                app.pick(new File(step.substring(5)));
            } else {
                app.settle();
            }
            print(app, step);
        }
        System.out.println("screenshot: " + app.screenshot(new File("target/screen.png")).getAbsolutePath());
    }

    private static int toasts;

    private static void print(AppDriver app, String step) {
        System.out.println("== [" + step + "] " + app.current.getClass().getName());
        System.out.println("   " + app.text());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
