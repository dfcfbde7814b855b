/*
 * String request for the download list. It sends the same JSON content type and Basic
 * authorization header as ConfigJsonRequest: StringVault's user and password joined by a colon and
 * Base64-encoded on one line. The raw reply string goes to ListResponseListener for parsing.
 */
package com.evdetor.iptv.m3u;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

class ListJsonRequest extends com.android.volley.toolbox.StringRequest {
        final recycleview owner;
        ListJsonRequest(recycleview owner, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.owner = owner;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            String appJSON = "application/json";
            headers.put("Content-Type", appJSON);
            String userPass = StringVault.decryptQuaternary() + ":" + StringVault.decryptPrimary();
            String usernameAndPasswordInBase64 = Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP);
            headers.put("Authorization", "Basic " + usernameAndPasswordInBase64);
            return headers;
        }
    }
