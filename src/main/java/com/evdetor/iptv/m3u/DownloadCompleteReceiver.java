package com.evdetor.iptv.m3u;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final splash.UpdateDownloadTask downloadState;

    DownloadCompleteReceiver(splash.UpdateDownloadTask updateDownloadTask) {
        this.downloadState = updateDownloadTask;
    }

    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra("extra_download_id", -1);
        if (this.downloadState.splashScreen.downloadId == downloadId) {
            Log.i("update_statut", "Download Completed");
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.VIEW");
            intent2.setDataAndType(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this.downloadState.downloadedFileName)), "application/vnd.android.package-archive");
            intent2.setFlags(268435456);
            context.startActivity(intent2);
            this.downloadState.splashScreen.unregisterReceiver(this);
            this.downloadState.splashScreen.finish();
        }
    }
}
