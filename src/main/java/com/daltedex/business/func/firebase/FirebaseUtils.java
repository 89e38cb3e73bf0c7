package com.daltedex.business.func.firebase;

/**
 * Turns a usage path into a valid Firebase event name: letters, digits and underscores, starting
 * with a letter, at most 40 characters.
 */
public class FirebaseUtils {
    private static final int MAX_LENGTH = 40;

    public static String toKey(String path) {
        String key = path.replaceAll("[^A-Za-z0-9_]", "_").replaceAll("_+", "_").replaceAll("^[^A-Za-z]+", "");
        if (key.length() > MAX_LENGTH) {
            key = key.substring(0, MAX_LENGTH);
        }
        return key;
    }
}
