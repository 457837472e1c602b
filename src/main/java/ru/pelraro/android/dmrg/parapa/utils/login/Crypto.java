/*
 * Turns a text and a seed into Base64 of a new random 16-byte salt, a 16-byte IV and the AES-CBC
 * cipher text, and back again. Both directions build their Cipher in cipher, which derives a
 * 128-bit key from the seed and the salt with PBKDF2-HMAC-SHA1 at 1000 rounds. decrypt therefore
 * needs the same seed, and it reads the salt and IV from the front of its input.
 */
package ru.pelraro.android.dmrg.parapa.utils.login;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored credentials with AES under a key derived by PBKDF2 from a seed. The output is
 * Base64 of salt, IV and cipher text; a null text stays null.
 */
public enum Crypto {
    /**
     * The single constant gives one shared instance for both directions.
     */
    PBKDF2_ENCRYPTOR;

    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;

    public String encrypt(String text, String seed) throws GeneralSecurityException {
        if (text == null) {
            return null;
        }
        SecureRandom random = new SecureRandom();
        // One random draw fills both salt and IV. For a 3-byte text, PKCS5 padding gives 16 cipher
        // bytes, so the result is 32 + 16 = 48 bytes, which is 64 Base64 characters.
        byte[] saltAndIv = new byte[SALT_LENGTH + IV_LENGTH];
        random.nextBytes(saltAndIv);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, seed, saltAndIv);
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] result = Arrays.copyOf(saltAndIv, saltAndIv.length + encrypted.length);
        System.arraycopy(encrypted, 0, result, saltAndIv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted, String seed) throws GeneralSecurityException {
        if (encrypted == null) {
            return null;
        }
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, seed, data);
        // The cipher text starts after the 32 prefix bytes. cipher has already taken the salt and
        // the IV from those bytes in data.
        byte[] text = cipher.doFinal(data, SALT_LENGTH + IV_LENGTH, data.length - SALT_LENGTH - IV_LENGTH);
        return new String(text, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode, String seed, byte[] saltAndIv) throws GeneralSecurityException {
        // The salt is the first 16 bytes of the array. The IV, taken from the 16 bytes after it in
        // the line below, comes from the same array.
        PBEKeySpec keySpec = new PBEKeySpec(seed.toCharArray(), Arrays.copyOf(saltAndIv, SALT_LENGTH), 1000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(saltAndIv, SALT_LENGTH, IV_LENGTH));
        return cipher;
    }
}
