/*
 * Loads the remote app configuration into static fields that every screen can read, and decides
 * whether ads are turned on by comparing the installed version name with two version names sent by
 * the server. loadConfig queues a GET request on a Volley queue that it creates the first time it
 * is needed. ConfigResponseListener fills the fields and then calls checkVersion.
 * ConfigErrorListener, and the response listener when parsing fails, retry through retryCount.
 * checkVersion reports back through LoadCallback only when a version matches, and through
 * ShowCallback on every path.
 */
package com.evdetor.iptv.m3u;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppConfig {
    Context context;
    private ShowCallback showCallback;
    private LoadCallback loadCallback;
    /**
     * Counts attempts and is shared by both listeners. Starting at 1, the first failure fetches
     * again, the second runs checkVersion with whatever versions are present, and later failures
     * do nothing.
     */
    int retryCount = 1;
    /**
     * Created once, from the application context so that it holds no activity, and then shared by
     * all instances.
     */
    static com.android.volley.RequestQueue requestQueue;
    static String onlineVersion, upVersion, currentVersion,updatedVersion;
    /**
     * onVersion and upVersion are written by the response listener. checkVersion copies them into
     * onlineVersion and updatedVersion before comparing.
     */
    static String onVersion;

    //Api Data
    static String appName;
    static String noticeMessage;
    static String bannerAdId;
    static String secondaryBannerAdId;
    static String splashInterstitialAdId;
    static String interstitialAdId;
    static boolean promoEnabled;
    static String promoImageUrl;
    static String promoUrl;
    static boolean promoCancelable;
    static String promoMessage;
    static String moreLink;
    static String premiumUrl;
    static String premiumMessage;
    static String howUrl;
    static String updateUrl;
    static String downloadUrl;
    static String updateFileName;
    static String isGooglePlay;
    static boolean adsReady;
    /**
     * Set true only after a full response parsed. Every failure path sets it back to false, and so
     * does checkVersion when a server version is missing.
     */
    static boolean configLoaded;

    AppConfig(Context context,ShowCallback showCallback,LoadCallback loadCallback){
        this.context = context;
        this.showCallback = showCallback;
        this.loadCallback = loadCallback;
    }

    /**
     * Must run after a response or a final failure, since it reads the versions those paths store.
     * Example: installed "1.2", ON "1.3", UP "1.2": the second branch matches, so ads are on and
     * onLoad fires. Installed "1.1": nothing matches, ads are off and only onShow fires.
     */
    final void checkVersion(){

        onlineVersion = onVersion;
        updatedVersion = upVersion;
        try {
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            currentVersion = "Error";
            Log.d("update_statut","currentVersion value is " + e.getMessage());
        }


        // When a server version is missing, ads stay enabled but onLoad is never called.
        if(onlineVersion == null || updatedVersion == null){
            Log.d("update_statut","online_Version or updated_Version issue");
            Log.d("update_statut","Current version " + currentVersion + " & Online version " + onlineVersion + " & Updated version " + updatedVersion);
            adsReady = true;
            configLoaded = false;

        }
        else if(currentVersion.equals(onlineVersion)) {
            Log.d("update_statut", "match");
            Log.d("update_statut", "Current version " + currentVersion + " & Online version " + onlineVersion);
            adsReady = true;
            loadCallback.onLoad("Interstitial_Load");
        }
        else if(currentVersion.equals(updatedVersion)){
            Log.d("update_statut", "match");
            Log.d("update_statut", "Current version " + currentVersion + " & Updated version " + updatedVersion);
            adsReady = true;
            loadCallback.onLoad("Interstitial_Load");
        }
        else{
            Log.d("update_statut", "doesn't match");
            Log.d("update_statut", "Current version " + currentVersion + " & Online version " + onlineVersion + " & Updated version " + updatedVersion);
            adsReady = false;

        }

        // Reached from every branch, so the show callback fires whether or not the load callback
        // did.
        showCallback.onShow("Interstitial_SHOW");

    }

    public interface ShowCallback {
        void onShow(String LoadAd);
    }

    public interface LoadCallback {
        void onLoad(String LoadAd);
    }
    public void loadConfig(final Context context){
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
        }

        // Each call builds a new request and new listeners bound to this instance, so retries
        // share the same retryCount.
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new ConfigJsonRequest(AppConfig.this,
                com.android.volley.Request.Method.GET, StringVault.decryptTertiary(), null,
                new ConfigResponseListener(AppConfig.this, context), new ConfigErrorListener(AppConfig.this, context));

        requestQueue.add(jsonObjectRequest);

    }

}
