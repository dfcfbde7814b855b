/*
 * No-op dialog click handler; tapping the button just lets the dialog close as it does by default.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    EmptyDialogListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
