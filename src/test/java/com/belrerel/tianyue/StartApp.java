/*
 * Runs as a single Robolectric test at 360x640 dp xhdpi with native graphics. It sets up media and
 * the server, resolves the launcher activity from the package manager, and lets 500 ms of looper
 * time pass. It then prints the window texts, the dialog texts and the latest toast before
 * capturing the screen; all reading and drawing goes through TestSupport.
 */
package com.belrerel.tianyue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start command (README): starts the app as Android does (the Application from the manifest,
 * then its launcher activity) with the backend stand-in running, prints what is on screen and writes
 * target/screen.png. Not a test: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Media and the server are set up before the activity is built, so anything the launcher
        // plays or requests during setup already finds them.
        TestSupport.registerMedia();
        TestSupport.startServer();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is loaded by name from the launch intent, so a change of launcher in
        // the manifest needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the looper clock by 500 ms, so posted and delayed work due in that window runs
        // before the screen is read.
        TestSupport.idleFor(500);
        System.out.println("== " + launcher.getSimpleName() + " (Application " + context.getClass().getSimpleName() + ")");
        for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        // Only dialogs still showing are listed, in the order ShadowDialog recorded them.
        for (Dialog dialog : TestSupport.shownDialogs()) {
            System.out.println("== dialog");
            for (String text : TestSupport.texts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
        // Only the most recent toast is printed.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File("target/screen.png");
        // Dialogs are drawn centred over the window, each after a translucent dark layer.
        TestSupport.capture(activity.getWindow().getDecorView(), TestSupport.shownDialogs(), png);
        System.out.println("== screen written to " + png.getAbsolutePath());
    }
}
