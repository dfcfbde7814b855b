package com.evdetor.iptv.m3u;

import android.util.Log;
import android.widget.Toast;

class ListErrorListener implements d.a.a.s.a_2 {
        final recycleview owner;
        ListErrorListener(recycleview owner) {
            this.owner = owner;
        }

        @Override
        public void a(d.a.a.x error) {
            Toast.makeText(owner.getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
            Log.i("json", "" + error.getMessage());
        }
    }
