/*
 * Login button handler. It runs the activity's email and form checks, then starts the login only
 * when both pass, a network is available and the remote config has loaded.
 */
package com.evdetor.iptv.m3u;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {
    final Login_java loginActivity;

    LoginClickListener(Login_java login) {
        this.loginActivity = login;
    }

    public void onClick(View btnlogin) {
        loginActivity.validateEmail();
        this.loginActivity.readForm();
        if (loginActivity.formValid && loginActivity.emailValid) {
            // Valid input with no network or unloaded config leads to the connection-error dialog,
            // not to a login attempt.
            if (NetworkUtils.isNetworkAvailable(loginActivity.getApplicationContext()) && AppConfig.configLoaded) {
                this.loginActivity.login(this.loginActivity.email, this.loginActivity.password);
                return;
            }
            this.loginActivity.showConnectionError();
            return;
        }
        // Reached only when a validity flag is false.
        Toast.makeText(loginActivity, "Please fill all fields correctly.", Toast.LENGTH_LONG).show();
    }
}
