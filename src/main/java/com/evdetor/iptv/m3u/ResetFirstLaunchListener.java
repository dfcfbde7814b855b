/*
 * Click handler that resets the stored "date_firstlaunch" value to 0 in shared preferences and
 * then closes the dialog.
 */
package com.evdetor.iptv.m3u;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class ResetFirstLaunchListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    ResetFirstLaunchListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.editor != null) {
            this.editor.remove("date_firstlaunch");
            // Within one edit the put follows the remove, so after commit the key holds 0, not
            // absent. With a null editor only the dismiss happens.
            this.editor.putLong("date_firstlaunch", 0);
            this.editor.commit();
        }
        this.dialog.dismiss();
    }
}
