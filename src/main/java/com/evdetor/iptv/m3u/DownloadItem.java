/*
 * One list entry whose four fields stay encrypted exactly as received; each getter decrypts its
 * field again on every call. decrypt first unwraps a key and an IV with AESCrypt, then decrypts
 * the input with the Encryption library using them.
 */
package com.evdetor.iptv.m3u;

import java.security.GeneralSecurityException;

public class DownloadItem {
    private String name;
    private String imageUrl;
    private String link2;
    private String link1;

    public DownloadItem(String name, String imageUrl, String link1, String link2) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.link1 = link1;
        this.link2 = link2;
    }

    /**
     * An unwrapping failure is swallowed, and decryptOrNull returns null instead of throwing, so
     * every getter can return null and callers must allow for it.
     */
    public static String decrypt(String input) {
        String key = "";
        String iv = "";
        try {
            key = com.scottyab.aescrypt.AESCrypt.decrypt("1xAX-LItd-pBpn-WaAT-Pil1", "M//blhtdPilN0LosibaFVQ==");
            iv = com.scottyab.aescrypt.AESCrypt.decrypt("L4z2-ajU8-WC8q-Budg-WIcN", "mnnc1WAYc4iEOyxi+Ejd3A==");
        } catch (GeneralSecurityException e) {
        }
        se.simbio.encryption.Encryption crypto = se.simbio.encryption.Encryption.getDefault(key, iv, new byte[16]);
        return crypto.decryptOrNull(input);
    }

    public String getImageUrl() {
        return decrypt(this.imageUrl);
    }

    public String getLink1() {
        return decrypt(this.link1);
    }

    public String getLink2() {
        return decrypt(this.link2);
    }

    public String getName() {
        return decrypt(this.name);
    }
}
