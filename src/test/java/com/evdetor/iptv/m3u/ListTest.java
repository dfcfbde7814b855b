package com.evdetor.iptv.m3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListTest extends AppTestBase {

    /**
     * The permission a download needs; each test grants or withholds it to choose the download
     * path.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The exact toast text for any failed list load, spacing included, since it is compared with
     * equals.
     */
    private static final String ERROR = "Error loading data , please try again";

    /** Settings with the ads flag off, so that no promo dialog comes first. */
    private void promoOff() {
        server.settings = server.settings.replace("\"ty\": \"true\"", "\"ty\": \"false\"");
    }

    private recycleview list() throws InterruptedException {
        launch();
        // Clears the toasts left from the splash start, so that toast() only sees what the list
        // shows.
        ShadowToast.reset();
        return Robolectric.buildActivity(recycleview.class).setup().get();
    }

    /** Waits for the list's answer and lays its rows out. */
    private static void loaded(recycleview list) throws InterruptedException {
        // The wait ends on either a set adapter or the error toast, so a failing load returns
        // instead of timing out after ten seconds.
        idleUntil(() -> list.adapter != null || ERROR.equals(toast()));
        // The extra 100 ms lets the RecyclerView lay out its rows, so that row() finds views by
        // position.
        wait(Duration.ofMillis(100));
    }

    private static View row(recycleview list, int position) {
        // Gives null for a position that has not been laid out.
        return list.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsItsEntriesAndDownloadsAPlaylist() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        promoOff();
        recycleview list = list();
        loaded(list);
        assertEquals("Last Update : 2026-12-01", list.updateText.getText().toString());
        assertEquals(2, list.adapter.getItemCount());
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("World sports", text(first, R.id.txtname));
        assertEquals("News", text(second, R.id.txtname));
        assertEquals(View.VISIBLE, second.findViewById(R.id.btnlink1).getVisibility());
        // The second entry shows only its first link; the app hides the other as INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.btnlink2).getVisibility());
        // The row image arrives in the background; a BitmapDrawable shows that it has been loaded.
        idleUntil(() -> ((ImageView) first.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);

        first.findViewById(R.id.btnlink1).performClick();
        assertEquals("Downloading File", toast());
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The file is fetched from the .bin address but saved as sports.m3u under Download.
        assertEquals(server.base() + "files/sports.bin", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/sports.m3u"));
        // adCounter is 1 after the first download click and back to 0 after the second.
        assertEquals(1, recycleview.adCounter);
        first.findViewById(R.id.btnlink2).performClick();
        assertEquals(server.base() + "files/sports-backup.bin", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
        assertEquals(0, recycleview.adCounter);

        Object before = list.adapter;
        list.refreshButton.performClick();
        // A refresh replaces the adapter, so a different adapter object shows that the reload
        // finished.
        idleUntil(() -> list.adapter != before);
        assertEquals(2, list.adapter.getItemCount());
    }

    @Test
    public void aDownloadWithoutStoragePermissionAsksForIt() throws Exception {
        promoOff();
        recycleview list = list();
        loaded(list);
        row(list, 0).findViewById(R.id.btnlink1).performClick();
        // Without the grant, the click only requests the permission and queues no download.
        assertEquals(STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void aRefusedOrBrokenListIsToasted() throws Exception {
        launch();
        System.setProperty("m3u.password", "wrong");
        try {
            loaded(Robolectric.buildActivity(recycleview.class).setup().get());
            assertEquals(ERROR, toast());
        } finally {
            System.clearProperty("m3u.password");
        }
        // A list whose BASE64 field holds no valid list ends in the same error toast.
        server.list = "{\"BASE64\": \"none\"}";
        loaded(list());
        assertEquals(ERROR, toast());
    }

    @Test
    public void withoutNetworkTheListIsNotLoaded() throws Exception {
        launch();
        // With a null active network, the list screen toasts at once, with no looper idling, and
        // never sets up its RecyclerView.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        recycleview list = Robolectric.buildActivity(recycleview.class).setup().get();
        assertEquals(ERROR, toast());
        assertNull(list.recyclerView);
    }

    @Test
    public void thePromoShowsItsImageAndMessageAndOpensItsLink() throws Exception {
        // The default settings have the ads flag on, so the promo dialog shows over the list.
        recycleview list = list();
        Dialog promo = dialog();
        assertTrue(promo.isShowing());
        assertEquals("Try our premium playlists!", text(promo.getWindow().getDecorView(), R.id.text));
        ImageView image = promo.findViewById(R.id.img);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        promo.findViewById(R.id.btnok).performClick();
        assertEquals(server.base() + "files/promo.html", shadowOf(list).getNextStartedActivity().getDataString());
        image.performClick();
        // The image and the OK button open the same link; each getNextStartedActivity call takes
        // one started intent off the queue.
        assertEquals(server.base() + "files/promo.html", shadowOf(list).getNextStartedActivity().getDataString());
        promo.findViewById(R.id.btnexit).performClick();
        assertFalse(promo.isShowing());
        // With l true, exit only dismisses the promo and the list stays open.
        assertFalse(list.isFinishing());
    }

    @Test
    public void theExitOfAPromoThatCannotBeCancelledClosesTheList() throws Exception {
        // With l set to false, the promo's exit closes the list too.
        server.settings = server.settings.replace("\"l\": \"true\"", "\"l\": \"false\"");
        recycleview list = list();
        dialog().findViewById(R.id.btnexit).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void thePromoNeedsAnImageAndALink() throws Exception {
        server.settings = server.settings.replace("{base}files/promo.png", "");
        list();
        assertNull(dialog());
    }

    private static SharedPreferences rater(long launches, long firstLaunch) {
        SharedPreferences prefs = app().getSharedPreferences("apprater", 0);
        // Stores the launch count and the first-launch time in ms; commit writes them at once, so
        // the next list start reads them.
        prefs.edit().clear().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();
        return prefs;
    }

    private recycleview rateDialogButton(int index) throws Exception {
        promoOff();
        recycleview list = list();
        // Buttons are found by position in the first child of the dialog's content; below, 1 opens
        // the store, 2 defers and 3 declines.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(index).performClick();
        assertFalse(dialog().isShowing());
        return list;
    }

    @Test
    public void theRateDialogComesAtTheFifthLaunchAfterThreeDays() throws Exception {
        long fourDaysAgo = System.currentTimeMillis() - Duration.ofDays(4).toMillis();
        SharedPreferences prefs = rater(3, fourDaysAgo);
        promoOff();
        list();
        // A stored count of 3 gives no dialog while 4 does, so the dialog needs the fifth launch.
        assertNull(dialog());
        rater(4, System.currentTimeMillis() - Duration.ofDays(2).toMillis());
        list();
        // A count of 4 with a first launch two days ago still gives no dialog, since three days
        // must pass.
        assertNull(dialog());

        rater(4, fourDaysAgo);
        recycleview list = rateDialogButton(1);
        assertEquals("market://details?id=com.evdetor.iptv.m3u", shadowOf(list).getNextStartedActivity().getDataString());
        // prefs from the first rater call reads the same apprater file, so it sees the later
        // writes.
        assertTrue(prefs.getBoolean("dontshowagain", false));

        rater(4, fourDaysAgo);
        rateDialogButton(2);
        assertFalse(prefs.getBoolean("dontshowagain", false));
        // The second button leaves dontshowagain false and sets date_firstlaunch to 0.
        assertEquals(0, prefs.getLong("date_firstlaunch", -1));

        rater(4, fourDaysAgo);
        rateDialogButton(3);
        // The third button sets dontshowagain as well.
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }
}
