/*
 * Click handler that passes the clicked view to its first_java owner's openPrivacy and holds
 * nothing but that owner.
 */
package com.evdetor.iptv.m3u;

import android.view.View;

class PrivacyClickListener implements View.OnClickListener {
    final first_java owner;

    PrivacyClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openPrivacy(view);
    }
}
