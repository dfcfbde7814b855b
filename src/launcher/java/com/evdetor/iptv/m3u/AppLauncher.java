package com.evdetor.iptv.m3u;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubkeystore.KeystoreStandIn;
import stubserver.ServerStandIn;

/**
 * Starts the app as a phone would, with the server stand-in: the manifest's launcher activity,
 * then each activity that the app starts. Each screen is saved as a PNG in target/screens and
 * its texts, dialogs and toasts are printed. Not a test: run it with the README's start command.
 * -Dsettings=FILE serves another settings file; -Dtaps=TEXT,TEXT,... taps, one after the other once
 * the screen is quiet, the middle of the view of the dialog or screen that shows that text. A permission that the
 * app asks for is allowed, as its user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Pictures go here, numbered in the order they are taken.
     */
    private final File screens = new File("target/screens");
    private int shot;
    private int toasts;
    private Dialog dialog;
    private final List<String> taps = new ArrayList<>();

    @Test
    public void start() throws Exception {
        KeystoreStandIn.install();
        ServerStandIn server = new ServerStandIn(Paths.get("stubs/server/data"), StringVault.decryptQuaternary(), StringVault.decryptPrimary());
        String settings = System.getProperty("settings");
        if (settings != null) {
            server.settings = Files.readString(Paths.get(settings));
        }
        // Must be set before splash is built: StringVault reads this property each time it forms
        // an address.
        System.setProperty("m3u.server", server.base());
        if (System.getProperty("taps") != null) {
            // Texts are split on commas, so a text that holds a comma cannot be tapped.
            taps.addAll(List.of(System.getProperty("taps").split(",")));
        }
        screens.mkdirs();
        Activity activity = Robolectric.buildActivity(splash.class).setup().get();
        try {
            while (activity != null) {
                // 15 is seconds of quiet, not in all: each toast, new dialog or tap starts the
                // count again.
                Intent next = runFor(activity, 15);
                // Shown after the run, so the picture has the screen's last state even when
                // nothing was started.
                show(activity);
                if (next == null) {
                    break;
                }
                // An intent without a component, such as an ACTION_VIEW link, names no activity of
                // the app and cannot be built here.
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    System.out.println("Opens outside the app: " + next);
                    break;
                }
                System.out.println("Starts " + next.getComponent().getShortClassName());
                // The intent is passed on so the new activity gets its extras. A class that is not
                // an Activity throws ClassCastException.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper, 100 ms of the app's time a step, until an activity is started; taps when
     * the screen has been quiet for a second and shows the text; gives up after the given seconds of quiet.
     */
    private Intent runFor(Activity activity, int seconds) throws InterruptedException {
        // quiet counts steps of 100 ms of the app's time. For example, 15 seconds gives 150 steps,
        // and one second is 10 steps.
        for (int quiet = 0; quiet < seconds * 10; quiet++) {
            // Moves the looper clock on 100 ms. The idle below then runs what background threads
            // posted meanwhile.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // The shown count only grows, so it is compared with the last one seen. Two toasts in
            // one step print only the later one.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                quiet = 0;
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            // Each dialog is shown once. A dismissed one is skipped even when it is still the
            // latest.
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                show("dialog", latest.getWindow().getDecorView());
                quiet = 0;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A permission request arrives as a started activity with this action. It is answered
            // here and does not end the run.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                // Granted before the result is delivered, so a permission check made in the result
                // callback already passes.
                shadowOf(activity.getApplication()).grantPermissions(asked);
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
                System.out.println("Allowed: " + String.join(", ", asked));
            } else if (next != null) {
                return next;
            }
            // Taps only after one second of quiet, and only the first text. A text not found stays
            // first and is tried again each step.
            if (quiet >= 10 && !taps.isEmpty() && tap(activity, taps.get(0))) {
                taps.remove(0);
                quiet = 0;
            }
            // Real time for the app's network threads between steps, since the looper clock alone
            // does not run them.
            Thread.sleep(20);
        }
        // null means the screen stayed quiet for the whole time without starting an activity.
        return null;
    }

    /** Taps the view that shows just the text, in the dialog that shows or else on the screen. */
    private boolean tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            // The dialog is searched first because it lies over the screen.
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        if (found.isEmpty()) {
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // findViewsWithText matches any part of the text, in any case, so only an exact match is
        // tapped. Views matched by content description alone are skipped.
        for (View view : found) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                System.out.println("Tap: " + text);
                touch(view);
                return true;
            }
        }
        return false;
    }

    /** Touches the middle of the view as a finger would: the touch goes to whatever takes it there. */
    static void touch(View view) {
        int[] at = new int[2];
        // Window coordinates fit the root view that the events are sent to.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent through the root, not performClick, so the view that takes the touch at that point
        // gets it. That may be a parent.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void show(Activity activity) {
        // The activity's simple class name names its picture.
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // The texts are printed even when no picture can be made.
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        // Bitmap.createBitmap throws for a zero width or height, for example a screen not laid out
        // yet.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third picture of a dialog is 03-dialog.png. Past 99 the number has
        // three digits.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   saved " + file);
        } catch (Exception e) {
            System.out.println("   no picture: " + e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead. Texts are collected depth-first, in the order
            // of the views.
            CharSequence value = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (value != null && value.length() > 0) {
                texts.add(value.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
