package ru.pelraro.android.dmrg.parapa.utils.login;

import android.content.Context;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * A random 64-bit device id in hex; Preferences stores it once and keeps it.
 */
public class OpenUDID {

    public static String generateOpenUDID(Context context) {
        return new BigInteger(64, new SecureRandom()).toString(16);
    }
}
