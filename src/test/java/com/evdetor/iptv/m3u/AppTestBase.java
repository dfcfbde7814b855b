package com.evdetor.iptv.m3u;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubkeystore.KeystoreStandIn;
import stubserver.ServerStandIn;

/** Starts the server stand-in for each test and helps a test wait for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        KeystoreStandIn.install();
        // Same user and password as the app's defaults, so its basic auth passes.
        server = new ServerStandIn(Paths.get("stubs/server/data"), StringVault.decryptQuaternary(), StringVault.decryptPrimary());
        System.setProperty("m3u.server", server.base());
        // Settings loaded by one test must not carry over into the next.
        forgetSettings();
    }

    /** Clears what the app keeps of the settings, as a new start of the app would. */
    static void forgetSettings() throws IllegalAccessException {
        for (Field field : AppConfig.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                // Booleans become false, anything else null. A static int field, a final one or a
                // private one would make this throw.
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that the default address applies again afterwards.
        System.clearProperty("m3u.server");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, its clock going on, as the phone would while network answers come in. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of real time at most.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Both the looper clock and real time move on, so background answers can arrive and
            // their posts run.
            wait(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Passes the given time on the main looper. */
    static void wait(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the launcher activity and waits until it has loaded the settings from the server. */
    static splash launch() throws InterruptedException {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        // forgetSettings made this false. It turns true only when the settings have loaded.
        idleUntil(() -> AppConfig.configLoaded);
        return activity;
    }

    /** Clicks a button of an AlertDialog, androidx or platform. */
    static void click(Dialog dialog, int which) {
        // Any other kind of Dialog throws ClassCastException.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title of the latest androidx AlertDialog. */
    static String dialogTitle() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off the queue, so a second call gives the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // An intent without a component throws NullPointerException here.
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
