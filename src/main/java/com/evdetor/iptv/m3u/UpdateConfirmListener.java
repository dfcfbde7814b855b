/*
 * Update dialog button handler for splash: with the Google Play flag set it opens
 * AppConfig.updateUrl in a viewer; otherwise it runs a new UpdateDownloadTask of that splash.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final splash splashScreen;
    final Boolean isGooglePlay;

    UpdateConfirmListener(splash splashActivity, Boolean isGooglePlay) {
        this.splashScreen = splashActivity;
        this.isGooglePlay = isGooglePlay;
    }

    public void onClick(DialogInterface dialog, int which) {
        // isGooglePlay must be non-null, since the Boolean is unboxed here.
        if (this.isGooglePlay) {
            this.splashScreen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.updateUrl)));
            return;
        }
        // UpdateDownloadTask is an inner class of splash, so it is created through
        // splashScreen.new; execute() takes no arguments.
        this.splashScreen.new UpdateDownloadTask(this.splashScreen).execute();
    }
}
