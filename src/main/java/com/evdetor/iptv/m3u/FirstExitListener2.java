package com.evdetor.iptv.m3u;

import android.content.Context;
import android.content.DialogInterface;

final class FirstExitListener2 implements DialogInterface.OnClickListener {
    final Context context;

    FirstExitListener2(Context context2) {
        this.context = context2;
    }

    public void onClick(DialogInterface dialog, int which) {
        first_java first = (first_java) context;
        first.finish();
        System.exit(0);
    }
}
