/*
 * Click handler that opens its fixed url in an ACTION_VIEW intent started from the recycleview
 * owner, so the system picks the app that shows it.
 */
package com.evdetor.iptv.m3u;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OkClickListener implements View.OnClickListener {
    final recycleview owner;
    final String url;

    OkClickListener(recycleview owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
