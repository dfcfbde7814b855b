/*
 * View click handler that passes the clicked view to its first_java owner's openPackageOrLink and
 * keeps no other state.
 */
package com.evdetor.iptv.m3u;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final first_java owner;

    MoreClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openPackageOrLink(view);
    }
}
