/*
 * Robolectric tests of the menu activity first_java. Most tests call launch() and then menu(),
 * click buttons or call the menu's link methods, and check the result through Robolectric shadows:
 * opened() reads the next started intent and message() the showing dialog's text. Some tests set
 * AppConfig fields or edit server.settings first to choose a branch.
 */
package com.evdetor.iptv.m3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

public class MenuTest extends AppTestBase {

    /**
     * launch() must run before the menu is built; idling afterwards lets work posted during setup
     * run before a test reads dialogs or views.
     */
    private first_java menu() throws InterruptedException {
        launch();
        first_java menu = Robolectric.buildActivity(first_java.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk through
     * started activities in order; an explicit intent gives its class name, a view intent its URI.
     * With nothing started the intent is null and this throws NullPointerException.
     */
    private static String opened(first_java menu) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theMenuShowsTheNoticeAndItsButtonsWork() throws Exception {
        first_java menu = menu();
        assertEquals("Welcome to M3U Playlists!\nNew playlists are added every day.", message());
        dialog().dismiss();

        menu.findViewById(R.id.m_btnhow).performClick();
        // The link starts with server.base() because ServerStandIn replaces {base} in the settings
        // it serves with its own address.
        assertEquals(server.base() + "files/how.html", opened(menu));
        menu.findViewById(R.id.m_btnmore).performClick();
        assertEquals("market://details?id=com.example.moreapps", opened(menu));
        menu.findViewById(R.id.m_btnrate).performClick();
        assertEquals("market://details?id=com.evdetor.iptv.m3u", opened(menu));
        menu.findViewById(R.id.m_btnprivacy).performClick();
        Robolectric.buildActivity(privacy_java.class, shadowOf(menu).getNextStartedActivity()).setup();

        menu.findViewById(R.id.btnpremium).performClick();
        assertEquals("Get premium playlists?\nNo ads, more channels.", message());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(server.base() + "files/premium.html", opened(menu));
        menu.findViewById(R.id.btnpremium).performClick();
        // assertNull holds only because opened() already took each earlier intent, so it proves
        // the negative button started nothing.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        assertEquals("Start", ((TextView) menu.findViewById(R.id.m_btnstart)).getText().toString());
        menu.findViewById(R.id.m_btnstart).performClick();
        assertTrue(first_java.interstitialShown);
        // The InterstitialAd class in the test build posts onAdClosed to the main looper when
        // shown, so the test idles until an activity has been started.
        idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(recycleview.class.getName(), opened(menu));
    }

    @Test
    public void withoutAnAdIdStartOpensTheListAtOnce() throws Exception {
        server.settings = server.settings.replace("stand-in-interstitial-list", "");
        first_java menu = menu();
        menu.findViewById(R.id.m_btnstart).performClick();
        assertFalse(first_java.interstitialShown);
        assertEquals(recycleview.class.getName(), opened(menu));
    }

    @Test
    public void linksThatAreNoLinksAreToasted() throws Exception {
        first_java menu = menu();
        // The backslash-n pair in the configured text comes back as a line break, and text that is
        // not a link is toasted instead of opened.
        AppConfig.howUrl = "Pick a list\\nthen download it";
        menu.openLink(null);
        assertEquals("Pick a list\nthen download it", toast());
        AppConfig.moreLink = "More soon\\nStay tuned";
        menu.openPackageOrLink(null);
        assertEquals("More soon\nStay tuned", toast());
        AppConfig.moreLink = "https://apps.test/more";
        menu.openPackageOrLink(null);
        assertEquals("https://apps.test/more", opened(menu));

        AppConfig.premiumUrl = "Premium is coming";
        first_java noPremiumLink = Robolectric.buildActivity(first_java.class).setup().get();
        noPremiumLink.showConfirmDialog(null);
        assertEquals("Premium is coming", toast());
    }

    @Test
    public void anInstalledAppIsLaunched() throws Exception {
        first_java menu = menu();
        // Installing com.example.moreapps with a MAIN/LAUNCHER filter on its Main activity makes
        // openPackageOrLink start that activity instead of the market link.
        ShadowPackageManager packages = shadowOf(menu.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.moreapps";
        packages.installPackage(info);
        ComponentName main = new ComponentName("com.example.moreapps", "com.example.moreapps.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
        menu.openPackageOrLink(null);
        assertEquals("com.example.moreapps.Main", opened(menu));
    }

    @Test
    public void backAsksToLogout() throws Exception {
        first_java menu = menu();
        menu.onBackPressed();
        // Neutral closes the dialog and keeps the menu running; negative finishes it and opens
        // Login_java.
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog().isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(menu.isFinishing());
        assertEquals(Login_java.class.getName(), opened(menu));
    }

    @Test
    public void withoutSettingsTheConnectionErrorLeadsBackToSplash() {
        // Built without launch(), the menu shows Connection Error, and its positive button
        // finishes it and opens splash.
        first_java menu = Robolectric.buildActivity(first_java.class).setup().get();
        assertEquals("Connection Error", dialogTitle());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        assertEquals(splash.class.getName(), opened(menu));
    }
}
