// Stand-in for the Twitter Kit Session: an auth token and the id of the user it belongs to.
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

public class m<T> {
    @SerializedName("auth_token")
    private final T authToken;
    @SerializedName("id")
    private final long id;

    public m(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public T d() {
        return authToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        m<?> other = (m<?>) o;
        return id == other.id && (authToken != null ? authToken.equals(other.authToken) : other.authToken == null);
    }

    @Override
    public int hashCode() {
        return 31 * (authToken != null ? authToken.hashCode() : 0) + (int) (id ^ (id >>> 32));
    }
}
