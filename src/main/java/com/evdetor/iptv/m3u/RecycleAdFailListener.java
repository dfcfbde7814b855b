/*
 * On a failed interstitial load in recycleview, requests a new ad on owner.interstitialAd while
 * adRetryCount is 3 or less, adding one per retry; after that the failure is only ignored.
 */
package com.evdetor.iptv.m3u;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class RecycleAdFailListener extends AdListener {
    final recycleview owner;

    RecycleAdFailListener(recycleview owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (owner.adRetryCount <= 3) {
            Log.d("update_statut", "onAdFailedToLoad in recycleview Activity");
            AdRequest adRequest = new AdRequest.Builder().build();
            owner.interstitialAd.loadAd(adRequest);
            owner.adRetryCount++;
        }
    }
}
