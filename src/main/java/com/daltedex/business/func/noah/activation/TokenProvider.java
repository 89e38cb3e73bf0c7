package com.daltedex.business.func.noah.activation;

import android.content.Context;

/**
 * Supplies the activation token in place of the stored one.
 */
public interface TokenProvider {
    String getToken(Context context);

    boolean isActivated(Context context);
}
