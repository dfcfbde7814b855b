/*
 * Keeps the static recycleview.sharedInterstitialAd supplied: after an ad closes and after any
 * failed load, it requests another ad immediately. Unlike RecycleAdFailListener, no counter is
 * checked here, so every failure triggers a new request.
 */
package com.evdetor.iptv.m3u;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class RecycleAdListener extends AdListener {
    final recycleview owner;

    RecycleAdListener(recycleview owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        //Load A new AD
        AdRequest adRequest = new AdRequest.Builder().build();
        recycleview.sharedInterstitialAd.loadAd(adRequest);
        Log.i("update_statut", "Calling onAdClosed: Load Ad for Adapter");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        //Load A new AD
        AdRequest adRequest = new AdRequest.Builder().build();
        recycleview.sharedInterstitialAd.loadAd(adRequest);
        Log.i("update_statut", "Calling onAdFailedToLoad : Load AD for adapter");

    }
}
