package com.evdetor.iptv.m3u;

import android.view.View;

class RecycleClickListener implements View.OnClickListener {
    final recycleview owner;

    RecycleClickListener(recycleview owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadData();
    }
}
