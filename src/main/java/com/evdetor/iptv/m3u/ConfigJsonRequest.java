package com.evdetor.iptv.m3u;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ConfigJsonRequest extends d.a.a.a.l {
        final AppConfig config;
        ConfigJsonRequest(AppConfig config, int method, String url, JSONObject json, d.a.a.s.b_2<JSONObject> listener, d.a.a.s.a_2 errorListener) {
            super(method, url, json, listener, errorListener);
            this.config = config;
        }

        @Override
        public Map<String, String> e() {
            Map<String, String> headers = new HashMap<>();
            String appJSON = "application/json";
            headers.put("Content-Type", appJSON);
            String userPass = StringVault.decryptQuaternary() + ":" + StringVault.decryptPrimary();
            String usernameAndPasswordInBase64 = Base64.encodeToString(userPass.getBytes(), Base64.DEFAULT);
            headers.put("Authorization", "Basic " + usernameAndPasswordInBase64);
            return headers;
        }
    }
