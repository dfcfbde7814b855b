package com.evdetor.iptv.m3u;

import android.content.Context;

/*
The app's settings: its server's addresses, the basic-auth pair and the key names of the settings' JSON.
The server and the pair are read from system properties (m3u.server, m3u.user, m3u.password);
by default they point at the server stand-in on this machine.
 */
class StringVault {

    // Key names of the settings' JSON
    static final String appKeyPrefix = "app";
    static final String popupKey = "popup";
    static final String hshKey = "hsh";
    static final String metaKey = "meta";
    static final String gpgKey = "gpg";
    static final String mtmKey = "mtm";
    static final String tyKey = "ty";
    static final String bxKey = "bx";
    static final String vKey = "v";
    static final String lKey = "l";
    static final String diMsgKey = "di_msg";
    static final String oKey = "o";
    static final String pKey = "p";
    static final String pUpperKey = "P";
    static final String ehowKey = "ehow";
    static final String lysfKey = "lysf";
    static final String aUpKey = "a_up";
    static final String aUpNaKey = "a_up_na";

    /**
     * Throws unless the app's package name equals this class's Java package, so the package must
     * not be renamed apart from the code.
     */
    static void verifyPackage(Context context) {
        if (!context.getPackageName().equals(StringVault.class.getPackage().getName())) {
            throw new SecurityException("Unknown package " + context.getPackageName());
        }
    }

    private static String server() {
        return System.getProperty("m3u.server", "http://127.0.0.1:8089/");
    }

    // Basic-auth password
    static String decryptPrimary() {
        return System.getProperty("m3u.password", "m3u-pass");
    }

    // List address
    static String decryptSecondary() {
        return server() + "list";
    }

    // Settings address
    static String decryptTertiary() {
        return server() + "settings";
    }

    // Basic-auth user
    static String decryptQuaternary() {
        return System.getProperty("m3u.user", "m3u-app");
    }

    // Login address
    static String decryptQuinary() {
        return server() + "login";
    }

    // Register address
    static String decryptSenary() {
        return server() + "register";
    }

    /**
     * Same as DownloadItem.decrypt.
     */
    static String decryptWithKeys(String value) {
        return DownloadItem.decrypt(value);
    }
}
