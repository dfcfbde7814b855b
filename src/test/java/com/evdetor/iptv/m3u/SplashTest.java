/*
 * Robolectric tests of splash start-up. Each test shapes server.settings, the server's credentials
 * or the granted permissions before launching, waits out the 8-second splash, and checks what
 * follows: Login_java through next(), a retry toast when settings fail, or the update dialog when
 * the served version is higher. The last test checks that StringVault.verifyPackage refuses a
 * context reporting another package.
 */
package com.evdetor.iptv.m3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerStandIn;

public class SplashTest extends AppTestBase {

    /**
     * Granted only in the download test; without them the update asks for permission instead.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void launchLoadsTheSettingsAndOpensLoginThroughTheInterstitial() throws Exception {
        splash activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_circle).getVisibility());
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.txtwelcome)).getText().toString());
        assertEquals("M3U Playlists", AppConfig.appName);
        wait(Duration.ofSeconds(8));
        assertTrue(activity.isFinishing());
        next(activity, Login_java.class);
        assertTrue(dialog() == null || !dialog().isShowing());
    }

    @Test
    public void launchWithoutAnAdIdOpensLoginDirectly() throws Exception {
        server.settings = server.settings.replace("stand-in-interstitial-splash", "");
        splash activity = launch();
        wait(Duration.ofSeconds(8));
        next(activity, Login_java.class);
    }

    @Test
    public void refusedSettingsAreRetriedAndLoginShowsTheConnectionError() throws Exception {
        // The new server expects Basic credentials for someone:else, so guarded() answers 401 to
        // any request carrying other credentials; since it listens on its own free port,
        // m3u.server is set to its base.
        server.stop();
        server = new ServerStandIn(Paths.get("stubs/server/data"), "someone", "else");
        System.setProperty("m3u.server", server.base());
        retriedThenLogin();
        assertTrue(dialog().isShowing());
        assertEquals("Connection Error", dialogTitle());
    }

    @Test
    public void settingsThatAreNotJsonOrLackAKeyAreRetried() throws Exception {
        // Two failures are tried in turn: text that is not JSON, and JSON whose "ehow" key is
        // renamed so it is missing; forgetSettings runs before each round.
        for (String settings : new String[]{"not json", server.settings.replace("\"ehow\"", "\"how\"")}) {
            forgetSettings();
            server.settings = settings;
            retriedThenLogin();
        }
    }

    /** Launches with settings that fail: the app tries again, then opens Login without them. */
    private static Login_java retriedThenLogin() throws Exception {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        idleUntil(() -> AppConfig.adsReady);
        // A failed load shows the reconnect toast and leaves configLoaded false, yet Login_java
        // still opens afterwards.
        assertTrue(ShadowToast.showedToast("Error ... Reconnecting"));
        assertFalse(AppConfig.configLoaded);
        wait(Duration.ofSeconds(8));
        return next(activity, Login_java.class);
    }

    private splash updateDialog(String isGooglePlay) throws Exception {
        // replace matches only the exact text, including the space after each colon; if the data
        // file is formatted otherwise nothing changes and the title check below fails. Raising
        // ON_version from 1.0 to 2.0 keeps splash open with the update dialog.
        server.settings = server.settings.replace("\"ON_version\": \"1.0\"", "\"ON_version\": \"2.0\"").replace("\"is_GP\": \"false\"", "\"is_GP\": \"" + isGooglePlay + "\"");
        splash activity = launch();
        wait(Duration.ofSeconds(8));
        assertFalse(activity.isFinishing());
        assertEquals("New Version Avaible", shadowOf((android.app.AlertDialog) dialog()).getTitle());
        return activity;
    }

    @Test
    public void updateFromTheStoreOpensTheUpdateLink() throws Exception {
        // With is_GP true, accepting opens the update page as a view intent.
        splash activity = updateDialog("true");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.base() + "files/update.html", intent.getDataString());
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        splash activity = updateDialog("false");
        Dialog update = dialog();
        // Accepting shows a ProgressDialog during the download; the test then idles until the
        // installer intent appears and compares the saved file with the served one.
        click(update, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog() instanceof ProgressDialog);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.evdetor.iptv.m3u.fileProvider/download/m3u-update.apk", intent.getDataString());
        File apk = new File(Environment.getExternalStorageDirectory(), "download/m3u-update.apk");
        assertEquals(Files.readString(Paths.get("stubs/server/data/files/m3u-update.apk")), Files.readString(apk.toPath()));
    }

    @Test
    public void updateWithoutStoragePermissionAsksForItAndShowsTheDialogAgain() throws Exception {
        splash activity = updateDialog("false");
        Dialog update = dialog();
        // Without storage permission the app toasts, requests the permission and shows a new
        // update dialog, a different instance with the same title.
        click(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please Allow Permission to Update App.", toast());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
        assertTrue(dialog() != update && dialog().isShowing());
        assertEquals("New Version Avaible", shadowOf((android.app.AlertDialog) dialog()).getTitle());
    }

    @Test
    public void anotherPackageIsRefused() {
        try {
            // A ContextWrapper reporting another package name must make verifyPackage throw
            // SecurityException; fail() runs only if it returns.
            StringVault.verifyPackage(new ContextWrapper(app()) {
                @Override
                public String getPackageName() {
                    return "com.example.copy";
                }
            });
            fail();
        } catch (SecurityException expected) {
        }
    }
}
