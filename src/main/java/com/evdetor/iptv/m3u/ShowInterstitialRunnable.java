package com.evdetor.iptv.m3u;

import android.util.Log;
import android.view.View;

class ShowInterstitialRunnable implements Runnable {
    final recycleview owner;
    final d.a.a.r requestQueue;
    final d.a.a.a.o request;

    ShowInterstitialRunnable(recycleview owner, d.a.a.r requestQueue, d.a.a.a.o jsonArrayRequest) {
        this.owner = owner;
        this.requestQueue = requestQueue;
        this.request = jsonArrayRequest;
    }

    @Override
    public void run() {
        if (owner.interstitialAd != null && owner.interstitialAd.isLoaded()) {
            owner.interstitialAd.show();
            first_java.interstitialShown = true;

            Log.d("update_statut", "Showing Interstitial AD in recycleview");
        }
        requestQueue.a(request);
        owner.progressBar.setVisibility(View.INVISIBLE);
        Log.d("update_statut", "Show JsonData , time value is : " + owner.delayMillis);
        owner.refreshButton.setClickable(true);
    }
}
