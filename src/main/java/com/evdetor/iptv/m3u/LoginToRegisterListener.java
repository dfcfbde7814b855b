/*
 * Click handler on the login screen's register text that opens register_java and finishes
 * Login_java, taking it off the back stack.
 */
package com.evdetor.iptv.m3u;

import android.content.Intent;
import android.view.View;

class LoginToRegisterListener implements View.OnClickListener {
    final Login_java owner;

    LoginToRegisterListener(Login_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.startActivity(new Intent(owner, register_java.class));
        owner.finish();
    }
}
