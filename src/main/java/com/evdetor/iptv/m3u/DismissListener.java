/*
 * Dialog button handler that cancels the dialog whose button was clicked, which dismisses it and
 * runs its cancel handling.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final first_java owner;

    DismissListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
