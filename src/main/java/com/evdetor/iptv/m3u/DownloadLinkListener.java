/*
 * Click handler for a list item's first link. It checks storage write permission first. When the
 * permission is held, it counts the click toward an interstitial ad and starts downloading link1
 * through the adapter.
 */
package com.evdetor.iptv.m3u;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class DownloadLinkListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final DownloadItem item;

    DownloadLinkListener(DownloadListAdapter downloadListAdapter, DownloadItem item) {
        this.adapter = downloadListAdapter;
        this.item = item;
    }

    public void onClick(View view) {
        // On Android 6.0 and later a missing permission only triggers the request, with code 10.
        // No download starts on that click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(this.adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) this.adapter.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
        } else {
            // A count of 1 or more shows the ad and resets to 0; a lower count is incremented. The
            // result is an ad on every second download click across both link buttons.
            if (recycleview.adCounter >= 1) {
                this.adapter.showAdIfLoaded();
                recycleview.adCounter = 0;
            } else {
                recycleview.adCounter++;
            }
            this.adapter.startDownload(this.item.getLink1(), this.adapter.context);
        }
    }
}
