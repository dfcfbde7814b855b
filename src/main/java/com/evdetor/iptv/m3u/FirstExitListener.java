/*
 * Exit handler that finishes first_java and then ends the whole process with System.exit(0).
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

class FirstExitListener implements DialogInterface.OnClickListener {
    final first_java owner;

    FirstExitListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.finish();
        System.exit(0);
    }
}
