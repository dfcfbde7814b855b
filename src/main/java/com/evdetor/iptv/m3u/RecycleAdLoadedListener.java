package com.evdetor.iptv.m3u;

import com.google.android.gms.ads.AdListener;

class RecycleAdLoadedListener extends AdListener {

    final recycleview owner;

    RecycleAdLoadedListener(recycleview owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        owner.bannerShown = true;
    }
}
