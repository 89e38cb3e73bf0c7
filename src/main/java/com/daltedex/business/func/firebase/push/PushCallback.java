/*
 * Single-method callback that delivers an int result to its implementer.
 */
package com.daltedex.business.func.firebase.push;

public interface PushCallback {
    void onResult(int result);
}
