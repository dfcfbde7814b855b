// Stand-in for the Encryption library (not served here): decodes nothing, it hands the text back as given.
package se.simbio.encryption;

public class Encryption {
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    /**
     * This is never null for a non-null text, while the real one gives null when decryption fails.
     */
    public String decryptOrNull(String text) {
        return text;
    }
}
