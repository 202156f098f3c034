/*
 * Turns a password-protected licence string back into text in one call; nothing is kept between
 * calls.
 */
package co.com.Caltavo.HLSPlayer;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tachfir
 *
 * Deciphers a licence text: Base64 of a 12-byte IV followed by AES-GCM cipher text, keyed by the
 * SHA-256 of the password. A text that was not made with that password throws.
 *
 */
class Tachfir {

    static String Decrypt(String text, String password) throws Exception {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 decoded bytes are the GCM IV, and the tag is 128 bits long.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        // The rest, cipher text followed by the tag, is checked and decrypted in one doFinal. When
        // the tag does not match, doFinal throws instead of returning text.
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }
}
