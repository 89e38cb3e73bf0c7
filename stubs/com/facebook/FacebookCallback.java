// Stand-in for the Facebook SDK (com.facebook, not served by a registry): told of a dialog's or login's outcome.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
