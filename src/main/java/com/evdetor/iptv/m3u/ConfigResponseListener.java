/*
 * Copies the config server's JSON reply into AppConfig's static fields, then passes control to
 * checkVersion. Most values are read under key names held in StringVault and passed through
 * StringVault.decryptWithKeys; the app name, both version strings and "is_GP" are stored as
 * received. Any missing key throws JSONException, which follows the same retry schedule as
 * ConfigErrorListener and shares its counter.
 */
package com.evdetor.iptv.m3u;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final AppConfig config;
    final Context context;
    ConfigResponseListener(AppConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Fields are assigned one at a time, so a key missing halfway leaves the earlier fields
        // set from this reply, the later ones unchanged, and configLoaded false.
        try {
            Toast.makeText(context, "Please Wait ...", Toast.LENGTH_SHORT).show();
            Log.i("update_statut", "Start Fetch .");
            AppConfig.appName = response.getString(StringVault.appKeyPrefix);
            AppConfig.noticeMessage = StringVault.decryptWithKeys(response.getString(StringVault.popupKey));
            AppConfig.bannerAdId = StringVault.decryptWithKeys(response.getString(StringVault.hshKey));
            AppConfig.secondaryBannerAdId = StringVault.decryptWithKeys(response.getString(StringVault.metaKey));
            AppConfig.splashInterstitialAdId = StringVault.decryptWithKeys(response.getString(StringVault.gpgKey));
            AppConfig.interstitialAdId = StringVault.decryptWithKeys(response.getString(StringVault.mtmKey));
            // Boolean.parseBoolean is true only for "true", in any letter case; any other
            // decrypted text, including null, gives false. The same rule applies to
            // promoCancelable.
            AppConfig.promoEnabled = Boolean.parseBoolean(StringVault.decryptWithKeys(response.getString(StringVault.tyKey)));
            AppConfig.promoImageUrl = StringVault.decryptWithKeys(response.getString(StringVault.bxKey));
            AppConfig.promoUrl = StringVault.decryptWithKeys(response.getString(StringVault.vKey));
            AppConfig.promoCancelable = Boolean.parseBoolean(StringVault.decryptWithKeys(response.getString(StringVault.lKey)));
            AppConfig.promoMessage = StringVault.decryptWithKeys(response.getString(StringVault.diMsgKey));
            AppConfig.moreLink = StringVault.decryptWithKeys(response.getString(StringVault.oKey));
            AppConfig.premiumUrl = StringVault.decryptWithKeys(response.getString(StringVault.pKey));
            AppConfig.premiumMessage = StringVault.decryptWithKeys(response.getString(StringVault.pUpperKey));
            AppConfig.howUrl = StringVault.decryptWithKeys(response.getString(StringVault.ehowKey));
            // Not decrypted: these two must arrive as plain version names, because checkVersion
            // compares them directly with the installed versionName.
            AppConfig.onVersion = response.getString("ON_version");
            AppConfig.upVersion = response.getString("UP_version");
            AppConfig.updateUrl = StringVault.decryptWithKeys(response.getString(StringVault.lysfKey));
            AppConfig.downloadUrl = StringVault.decryptWithKeys(response.getString(StringVault.aUpKey));
            AppConfig.updateFileName = StringVault.decryptWithKeys(response.getString(StringVault.aUpNaKey));
            AppConfig.isGooglePlay = response.getString("is_GP");
            // Set only once every read has succeeded, and just before checkVersion runs with the
            // new versions.
            AppConfig.configLoaded = true;
            Log.i("update_statut", "Ending Fetch .");
            config.checkVersion();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("json", "" + e.getMessage());
            Toast.makeText(context, "Error ... Reconnecting", Toast.LENGTH_SHORT).show();
            AppConfig.configLoaded = false;
            // First failure fetches again, second runs checkVersion with the versions already
            // stored, later ones only show the toast.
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

}
