/*
 * Volley JSON request for the configuration that adds a JSON content type and an HTTP Basic
 * authorization header to every send.
 */
package com.evdetor.iptv.m3u;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ConfigJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
        final AppConfig config;
        ConfigJsonRequest(AppConfig config, int method, String url, JSONObject json, com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) {
            super(method, url, json, listener, errorListener);
            this.config = config;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            String appJSON = "application/json";
            headers.put("Content-Type", appJSON);
            // The user and password from StringVault are joined with a colon and Base64-encoded
            // with NO_WRAP, as Basic authentication expects; a line break would split the header
            // value.
            String userPass = StringVault.decryptQuaternary() + ":" + StringVault.decryptPrimary();
            String usernameAndPasswordInBase64 = Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP);
            headers.put("Authorization", "Basic " + usernameAndPasswordInBase64);
            return headers;
        }
    }
