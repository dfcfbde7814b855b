/*
 * Dialog handler that finishes first_java and then terminates the process. The context must be a
 * first_java instance or the cast throws.
 */
package com.evdetor.iptv.m3u;

import android.content.Context;
import android.content.DialogInterface;

final class LogoutExitListener implements DialogInterface.OnClickListener {
    final Context context;

    LogoutExitListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((first_java) context).finish();
        System.exit(0);
    }
}
