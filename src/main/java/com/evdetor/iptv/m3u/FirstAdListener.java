package com.evdetor.iptv.m3u;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Interstitial listener for first_java. Closing the ad requests a new one on the same object and
 * opens recycleview. A failed load is retried while owner.adRetryCount is 3 or less, adding one
 * per retry, and it does not change screens.
 */
class FirstAdListener extends AdListener {
    final first_java owner;

    FirstAdListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // Load the next interstitial.
        Log.d("update_statut", "onAdClosed , Requesting new adRequest and Starting next Activity");
        // Loads the next ad before leaving, so interstitialAd has a fresh ad if first_java shows
        // it again.
        AdRequest adRequest = new AdRequest.Builder().build();
        owner.interstitialAd.loadAd(adRequest);
        owner.startActivity(new Intent(owner, recycleview.class));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (owner.adRetryCount <= 3) {
            Log.d("update_statut", "onAdFailedToLoad , Starting recycleview Activity Count " + owner.adRetryCount);
            AdRequest adRequest = new AdRequest.Builder().build();
            owner.interstitialAd.loadAd(adRequest);
            owner.adRetryCount++;
        }
    }
}
