/*
 * Forwards to AesStringDecryptor.decrypt, so the same null or empty failure results apply.
 */
package com.daltedex.tark.crypto;

public class StringDecryptor {

    public static String decrypt(final String key) {
        return AesStringDecryptor.decrypt(key);
    }
}
