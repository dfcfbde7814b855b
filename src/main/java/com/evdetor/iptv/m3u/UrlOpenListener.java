/*
 * Dialog button handler that opens its first_java owner's premiumUrl in an ACTION_VIEW intent,
 * reading the field at click time so that later changes to it count.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlOpenListener implements DialogInterface.OnClickListener {
    final first_java owner;

    UrlOpenListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.premiumUrl)));
    }
}
