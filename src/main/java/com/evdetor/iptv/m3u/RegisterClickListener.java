/*
 * Register button handler: it re-reads the email through validateEmail, shows the connection
 * dialog when offline, and otherwise calls executeRequest with the activity's email and password
 * fields. An email that fails validation gets the "fill all form fields" toast.
 */
package com.evdetor.iptv.m3u;

import android.view.View;
import android.widget.Toast;

class RegisterClickListener implements View.OnClickListener {
    final register_java owner;
    RegisterClickListener(register_java owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.validateEmail();
        if(owner.emailValid) {
            if(!NetworkUtils.isNetworkAvailable(owner.getApplicationContext())){
                owner.showConnectionError();

            }
            else{
                owner.executeRequest(owner.email, owner.password);

            }
        }
        else {
            Toast.makeText(owner, "Please fill all form fields.", Toast.LENGTH_LONG).show();
        }
    }
}
