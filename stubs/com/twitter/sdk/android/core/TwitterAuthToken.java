// Stand-in for the Twitter Kit auth token: the token and secret of a signed-in user.
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

public class TwitterAuthToken {
    @SerializedName("token")
    public final String token;
    @SerializedName("secret")
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TwitterAuthToken)) return false;
        TwitterAuthToken t = (TwitterAuthToken) o;
        return String.valueOf(token).equals(String.valueOf(t.token)) && String.valueOf(secret).equals(String.valueOf(t.secret));
    }

    @Override
    public int hashCode() {
        return 31 * String.valueOf(token).hashCode() + String.valueOf(secret).hashCode();
    }
}
