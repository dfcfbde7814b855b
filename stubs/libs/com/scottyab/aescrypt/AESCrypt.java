// Stand-in for the AESCrypt library (not served here): decodes nothing, it hands the text back as given.
package com.scottyab.aescrypt;

import java.security.GeneralSecurityException;

public class AESCrypt {
    public static String decrypt(String password, String text) throws GeneralSecurityException {
        return text;
    }
}
