/*
 * Button handler for a dialog on recycleview: a cancelable dialog is simply closed, otherwise the
 * whole recycleview activity is finished, so the non-cancelable case leaves no way back to that
 * screen.
 */
package com.evdetor.iptv.m3u;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
        final recycleview owner;
        final androidx.appcompat.app.AlertDialog dialog;
        final boolean cancelable;
        DialogDismissListener(recycleview owner,boolean cancelable, androidx.appcompat.app.AlertDialog dialog) {
            this.owner = owner;
            this.cancelable = cancelable;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            if(cancelable) {
                dialog.dismiss();
            } else {
                owner.finish();
            }
        }
    }
