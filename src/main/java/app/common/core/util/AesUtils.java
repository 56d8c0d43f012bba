/*
 * Encrypts and decrypts UTF-8 text. encrypt builds the Base64 IV-plus-cipher text that decrypt
 * splits apart again, and both get their Cipher from the cipher helper, which derives the key from
 * the password on each call.
 */
package app.common.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption with a password: AES-256-CBC under the password's SHA-256, a random IV in front
 * of the cipher text, all in Base64.
 */
public final class AesUtils {

    public static String encrypt(String password, String plain) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV on each call makes the same text and password encrypt differently
        // every time.
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        // Layout is IV, then cipher text: 5 plain bytes pad to 16, giving 32 bytes and 44 Base64
        // characters.
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(in, 16));
        // Bytes after the first 16 are the cipher text; a wrong password makes doFinal throw or
        // return garbled text.
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password, byte[] iv) throws Exception {
        // SHA-256 yields 32 bytes, which selects AES-256.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
