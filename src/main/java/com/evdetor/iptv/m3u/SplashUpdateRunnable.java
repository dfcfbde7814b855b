/*
 * Runnable that picks the splash screen's next step: the interstitial-or-login path, or the update
 * dialog.
 */
package com.evdetor.iptv.m3u;

import android.util.Log;

class SplashUpdateRunnable implements Runnable {
    final splash splashScreen;

    SplashUpdateRunnable(splash splashActivity) {
        this.splashScreen = splashActivity;
    }

    public void run() {
        // The update dialog appears only when config has loaded and adsReady is false. An unloaded
        // config skips straight to the ad or login path.
        if (AppConfig.adsReady || !AppConfig.configLoaded) {
            Log.d("update_statut", "Interstitial_SHOW");
            this.splashScreen.showInterstitialOrLogin();
            return;
        }
        this.splashScreen.showUpdateDialog();
        Log.d("update_statut", "Update dialog ");
    }
}
