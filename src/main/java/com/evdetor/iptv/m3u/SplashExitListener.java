/*
 * Dialog handler that finishes the splash activity and then ends the process with System.exit(0).
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {
    final splash splashScreen;

    SplashExitListener(splash splashActivity) {
        this.splashScreen = splashActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.splashScreen.finish();
        System.exit(0);
    }
}
