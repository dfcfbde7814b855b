/*
 * Checks whether the device has an active network that is connected, for callers to test before
 * network work.
 */
package com.evdetor.iptv.m3u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkUtils {

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does an active one that is not
        // yet connected.
        return info != null && info.isConnected();
    }
}
