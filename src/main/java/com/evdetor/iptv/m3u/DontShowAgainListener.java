/*
 * Click handler for a dialog button that stores the "dontshowagain" flag as true in shared
 * preferences and then closes the dialog.
 */
package com.evdetor.iptv.m3u;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    DontShowAgainListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // With a null editor nothing is saved, but the dialog is still dismissed.
        if (this.editor != null) {
            this.editor.putBoolean("dontshowagain", true);
            this.editor.commit();
        }
        this.dialog.dismiss();
    }
}
