/*
 * Activity that only shows the privacy layout; first_java opens it from its privacy button.
 */
package com.evdetor.iptv.m3u;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class privacy_java extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
    }
}
