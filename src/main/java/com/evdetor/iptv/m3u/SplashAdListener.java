/*
 * Ad listener for the splash screen's interstitial. When the ad is closed, it clears the splash
 * screen's exit-on-stop flag, opens the login activity without a transition animation, and
 * finishes the splash screen.
 */
package com.evdetor.iptv.m3u;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final splash splashScreen;

    SplashAdListener(splash splashActivity) {
        this.splashScreen = splashActivity;
    }

    public void onAdClosed() {
        Log.d("update_statut", "onAdClosed , Start first_java Activity");
        this.splashScreen.shouldExitOnStop = false;
        this.splashScreen.startActivity(new Intent(this.splashScreen, Login_java.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        this.splashScreen.finish();
    }
}
