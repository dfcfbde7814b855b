/*
 * Exit handler for register_java's dialog that finishes the activity, then ends the whole process
 * with System.exit(0).
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

class RegisterExitListener implements DialogInterface.OnClickListener {
        final register_java owner;
        RegisterExitListener(register_java owner) {
            this.owner = owner;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            owner.finish();
            System.exit(0);

        }
    }
