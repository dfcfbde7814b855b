package com.evdetor.iptv.m3u;

import java.security.GeneralSecurityException;

public class EncryptedCredentials {
    private String email;
    private String password;
    private String secret;
    private String token;

    public EncryptedCredentials(String em, String pas, String tok, String sec) {
        this.email = em;
        this.password = pas;
        this.token = tok;
        this.secret = sec;
    }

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

    public String getPassword() {
        return decrypt(this.password);
    }

    public String getToken() {
        return decrypt(this.token);
    }

    public String getSecret() {
        return decrypt(this.secret);
    }

    public String getEmail() {
        return decrypt(this.email);
    }
}
