/*
 * Start button handler that hands control to first_java.showInterstitialAd.
 */
package com.evdetor.iptv.m3u;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final first_java owner;

    StartClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showInterstitialAd();
    }
}
