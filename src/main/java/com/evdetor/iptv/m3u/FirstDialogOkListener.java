/*
 * OK handler for a first_java dialog that starts the splash activity and finishes first_java, so
 * first_java is not kept under the new splash screen.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;
import android.content.Intent;

class FirstDialogOkListener implements DialogInterface.OnClickListener {
    final first_java owner;

    FirstDialogOkListener(first_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.startActivity(new Intent(owner, splash.class));
        owner.finish();
    }
}
