/*
 * Single-method callback that receives one integer result code.
 */
package com.daltedex.colibrow.sharekits.callback;

public interface ShareCallback {

    void onResult(int result);

}
