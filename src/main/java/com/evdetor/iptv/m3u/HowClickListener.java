/*
 * Forwards a click to first_java.openLink, passing on the clicked view.
 */
package com.evdetor.iptv.m3u;

import android.view.View;

class HowClickListener implements View.OnClickListener {
    final first_java owner;

    HowClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openLink(view);
    }
}
