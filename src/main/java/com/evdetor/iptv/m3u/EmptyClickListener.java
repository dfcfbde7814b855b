/*
 * Dialog button handler that does nothing, so the dialog's default dismissal is the only effect of
 * the click.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    EmptyClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
