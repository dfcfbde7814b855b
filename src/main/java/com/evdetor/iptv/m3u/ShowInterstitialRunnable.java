/*
 * Work posted by recycleview: it shows the interstitial if one is loaded, then queues the given
 * list request and restores the screen. The request is sent whether or not an ad appeared. The
 * static first_java.interstitialShown flag is set only when an ad is shown; the progress bar is
 * hidden and the refresh button made clickable again on every run.
 */
package com.evdetor.iptv.m3u;

import android.util.Log;
import android.view.View;

class ShowInterstitialRunnable implements Runnable {
    final recycleview owner;
    final com.android.volley.RequestQueue requestQueue;
    final com.android.volley.toolbox.StringRequest request;

    ShowInterstitialRunnable(recycleview owner, com.android.volley.RequestQueue requestQueue, com.android.volley.toolbox.StringRequest request) {
        this.owner = owner;
        this.requestQueue = requestQueue;
        this.request = request;
    }

    @Override
    public void run() {
        if (owner.interstitialAd != null && owner.interstitialAd.isLoaded()) {
            owner.interstitialAd.show();
            first_java.interstitialShown = true;

            Log.d("update_statut", "Showing Interstitial AD in recycleview");
        }
        requestQueue.add(request);
        owner.progressBar.setVisibility(View.INVISIBLE);
        Log.d("update_statut", "Show JsonData , time value is : " + owner.delayMillis);
        owner.refreshButton.setClickable(true);
    }
}
