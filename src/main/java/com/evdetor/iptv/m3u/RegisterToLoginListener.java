/*
 * Click handler that opens Login_java and finishes register_java, so the two screens replace each
 * other instead of stacking.
 */
package com.evdetor.iptv.m3u;

import android.content.Intent;
import android.view.View;

class RegisterToLoginListener implements View.OnClickListener {
    final register_java owner;

    RegisterToLoginListener(register_java owner) {

        this.owner = owner;
    }
    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner, Login_java.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
