/*
 * Dialog handler that finishes the login activity (exitType 0) or the register activity (exitType
 * 1), then ends the whole process with System.exit(0).
 */
package com.evdetor.iptv.m3u;

import android.content.Context;
import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final int exitType;
    final Context context;

    ExitDialogListener(int exitType, Context context) {
        this.exitType = exitType;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any other exitType skips the finish and exits directly. For 0 or 1 the context must be
        // the matching activity, or the cast throws.
        if (this.exitType == 0) {
            ((Login_java) context).finish();
        } else if (this.exitType == 1) {
            ((register_java) context).finish();
        }
        System.exit(0);
    }
}
