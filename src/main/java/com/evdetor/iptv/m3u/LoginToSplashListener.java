/*
 * Dialog handler that opens the splash activity and finishes the login activity, so pressing back
 * does not return to the login screen.
 */
package com.evdetor.iptv.m3u;

import android.content.DialogInterface;
import android.content.Intent;

class LoginToSplashListener implements DialogInterface.OnClickListener {
    final Login_java loginActivity;

    LoginToSplashListener(Login_java login) {
        this.loginActivity = login;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.loginActivity.startActivity(new Intent(this.loginActivity, splash.class));
        this.loginActivity.finish();
    }
}
