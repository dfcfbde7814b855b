/*
 * Volley error handler for recycleview's list request. It shows a short "try again" toast through
 * the application context and logs the message, without touching the current list or adapter.
 */
package com.evdetor.iptv.m3u;

import android.util.Log;
import android.widget.Toast;

class ListErrorListener implements com.android.volley.Response.ErrorListener {
        final recycleview owner;
        ListErrorListener(recycleview owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            Toast.makeText(owner.getApplicationContext(), "Error loading data , please try again", Toast.LENGTH_SHORT).show();
            Log.i("json", "" + error.getMessage());
        }
    }
