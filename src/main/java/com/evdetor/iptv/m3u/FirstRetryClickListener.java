package com.evdetor.iptv.m3u;

import android.view.View;

class FirstRetryClickListener implements View.OnClickListener {
    final first_java owner;

    FirstRetryClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showInterstitialAd();
    }
}
