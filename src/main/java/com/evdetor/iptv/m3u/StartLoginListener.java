/*
 * Dialog handler that opens the login activity and finishes the calling activity. The context must
 * be a first_java instance for the cast to succeed.
 */
package com.evdetor.iptv.m3u;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class StartLoginListener implements DialogInterface.OnClickListener {
    final Context context;

    StartLoginListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent b = new Intent(context, Login_java.class);
        context.startActivity(b);
        ((first_java) context).finish();
    }
}
