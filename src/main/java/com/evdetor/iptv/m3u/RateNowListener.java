package com.evdetor.iptv.m3u;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateNowListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Context context;
    final Dialog dialog;

    RateNowListener(SharedPreferences.Editor editor2, Context context2, Dialog dialog2) {
        this.editor = editor2;
        this.context = context2;
        this.dialog = dialog2;
    }

    public void onClick(View v) {
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getString(R.string.packageonly))));
        new DontShowAgainListener(this.editor, this.dialog).onClick(v);
    }
}
