// Stand-in for the Facebook SDK (com.facebook, not served by a registry): an SDK error.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) { super(message); }
}
