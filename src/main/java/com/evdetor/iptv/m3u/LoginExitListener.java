/*
 * Dialog handler that finishes the login activity and then terminates the process with
 * System.exit(0).
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;

class LoginExitListener implements DialogInterface.OnClickListener {
    final Login_java loginActivity;

    LoginExitListener(Login_java login) {
        this.loginActivity = login;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.loginActivity.finish();
        System.exit(0);
    }
}
