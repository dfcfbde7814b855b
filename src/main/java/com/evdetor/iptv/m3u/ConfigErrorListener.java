/*
 * Handles a failed config request for one AppConfig: it shows a reconnect toast, marks the
 * configuration unloaded and retries through the shared counter. At retryCount 1 it fetches again;
 * at 2 it stops fetching and runs checkVersion so the callbacks still fire; from 3 on it only
 * shows the toast.
 */
package com.evdetor.iptv.m3u;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

class ConfigErrorListener implements com.android.volley.Response.ErrorListener {
        final AppConfig config;
        final Context context;
        ConfigErrorListener(AppConfig config, Context context) {
            this.config = config;
            this.context = context;
        }

        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            Log.i("json", "" + error.getMessage());
            Toast.makeText(context, "Error ... Reconnecting", Toast.LENGTH_SHORT).show();
            AppConfig.configLoaded = false;
            if (config.retryCount <= 2) {
                Log.i("json", "Try " + config.retryCount);
                if (config.retryCount == 2) {
                    config.checkVersion();
                    config.retryCount++;
                } else {
                    config.loadConfig(context);
                    config.retryCount++;
                }
            }
        }
    }
