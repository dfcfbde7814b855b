/*
 * Listens for download-completion broadcasts and acts only on the download whose id the splash
 * screen stored. For that one it opens the downloaded file from the public Downloads folder as an
 * APK, unregisters itself and finishes the splash screen.
 */
package com.evdetor.iptv.m3u;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final splash.UpdateDownloadTask downloadTask;

    DownloadCompleteReceiver(splash.UpdateDownloadTask updateDownloadTask) {
        this.downloadTask = updateDownloadTask;
    }

    public void onReceive(Context context, Intent intent) {
        // -1 is returned when the broadcast has no id extra.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Broadcasts for other downloads are ignored, so the receiver stays registered until the
        // matching one arrives.
        if (this.downloadTask.splashScreen.downloadId == downloadId) {
            Log.i("update_statut", "Download Completed");
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this.downloadTask.downloadedFileName)), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
            // Unregistering here means a second broadcast for the same id is not handled.
            this.downloadTask.splashScreen.unregisterReceiver(this);
            this.downloadTask.splashScreen.finish();
        }
    }
}
