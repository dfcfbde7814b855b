/*
 * Refresh button handler that calls recycleview.loadData to fetch the list again.
 */
package com.evdetor.iptv.m3u;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final recycleview owner;

    RefreshClickListener(recycleview owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadData();
    }
}
