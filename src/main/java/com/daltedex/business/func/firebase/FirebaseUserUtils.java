/*
 * Returns the current environment mode's name, the same name FirebaseEventLogger uses as its user
 * property key.
 */
package com.daltedex.business.func.firebase;

import com.daltedex.business.bbase;

public class FirebaseUserUtils {

    public static String getUserPropertyName() {
        return bbase.env().getMode().getName();
    }
}
