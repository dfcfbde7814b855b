/*
 * Rate-now button handler: it opens the app's store page, then runs DontShowAgainListener with the
 * same editor and dialog, so the prompt is marked not to return and the dialog closes.
 */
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

    RateNowListener(SharedPreferences.Editor editor, Context context, Dialog dialog) {
        this.editor = editor;
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getString(R.string.packageonly))));
        new DontShowAgainListener(this.editor, this.dialog).onClick(v);
    }
}
