/*
 * Button handler for a register_java dialog whose click does nothing, so the dialog simply closes
 * as AlertDialog buttons do by default.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

class RegisterDialogListener implements DialogInterface.OnClickListener {
        final register_java owner;
        RegisterDialogListener(register_java owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            //Do nothing
        }
    }
