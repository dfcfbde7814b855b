package com.evdetor.iptv.m3u;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

class ListJsonRequest extends d.a.a.a.o {
        final recycleview owner;
        ListJsonRequest(recycleview owner, int method, String url, d.a.a.s.b_2<String> listener, d.a.a.s.a_2 errorListener) {
            super(method, url, listener, errorListener);
            this.owner = owner;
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
