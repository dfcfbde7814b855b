package com.evdetor.iptv.m3u;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
    final first_java owner;

    FirstClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showConfirmDialog(view);
    }
}
