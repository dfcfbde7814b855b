/*
 * Click handler that passes the clicked view to its first_java owner's showConfirmDialog; the
 * owner decides what the dialog offers.
 */
package com.evdetor.iptv.m3u;

import android.view.View;

class PremiumClickListener implements View.OnClickListener {
    final first_java owner;

    PremiumClickListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showConfirmDialog(view);
    }
}
