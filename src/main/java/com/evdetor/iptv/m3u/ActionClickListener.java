package com.evdetor.iptv.m3u;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final first_java owner;

    ActionClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openLink(view);
    }
}
