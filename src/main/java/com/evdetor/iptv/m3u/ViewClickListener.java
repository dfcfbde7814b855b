package com.evdetor.iptv.m3u;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final first_java owner;

    ViewClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openPrivacy(view);
    }
}
