package org.belneren.mobile99dots.encryption;

import static org.belneren.mobile99dots.ui.util.Constants.EncryptionConstants.backupKey1;
import static org.belneren.mobile99dots.ui.util.Constants.EncryptionConstants.backupKey2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values UserManager keeps in preferences (the user, the app PIN). Each value gets a
 * fresh random AES key; the caller stores the ciphertext under that key, so the key is needed to
 * find the value as well as to read it.
 */
public class Encrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int KEY_BYTES = 16;
    private static final int IV_BYTES = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Encrypt() {
    }

    /**
     * Encrypts text under a new key. The map holds the key (Base64) under backupKey1 and the
     * ciphertext (Base64 of IV followed by the encrypted bytes) under backupKey2.
     */
    public static HashMap<String, String> encrypt(String plainText) {
        byte[] key = new byte[KEY_BYTES];
        byte[] iv = new byte[IV_BYTES];
        RANDOM.nextBytes(key);
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] ivAndEncrypted = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, ivAndEncrypted, 0, iv.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);
            HashMap<String, String> result = new HashMap<>();
            result.put(backupKey1, Base64.encodeToString(key, Base64.NO_WRAP));
            result.put(backupKey2, Base64.encodeToString(ivAndEncrypted, Base64.NO_WRAP));
            return result;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts what encrypt returned under backupKey2 with the key it returned under backupKey1.
     * Null input, or text that does not decrypt under the key, gives null.
     */
    public static String decrypt(String cipherText, String key) {
        if (cipherText == null || key == null) {
            return null;
        }
        try {
            byte[] ivAndEncrypted = Base64.decode(cipherText, Base64.NO_WRAP);
            if (ivAndEncrypted.length <= IV_BYTES) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                    new IvParameterSpec(ivAndEncrypted, 0, IV_BYTES));
            byte[] plain = cipher.doFinal(ivAndEncrypted, IV_BYTES, ivAndEncrypted.length - IV_BYTES);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** True when hash is the SHA-256 (hex, any case) of text, as the server hashes an OTP. */
    public static boolean verifyHash(String hash, String text) {
        if (hash == null || text == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString().equalsIgnoreCase(hash);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
