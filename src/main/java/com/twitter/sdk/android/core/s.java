package com.twitter.sdk.android.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.fabric.sdk.android.c;
import io.fabric.sdk.android.services.b.e;

public class s extends m<TwitterAuthToken> {
    @SerializedName(value = "user_name")
    private final String a;

    public s(TwitterAuthToken authToken, long id, String name) {
        super(authToken, id);

        if (authToken == null) {
            throw new IllegalArgumentException("AuthToken must not be null.");
        }

        a = name;
    }

    /**
     * @return the user name of the user represented by this session
     */
    public String a() {
        return a;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        s that = (s) o;

        return !(a != null ? !a.equals(that.a) : that.a != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (a != null ? a.hashCode() : 0);
        return result;
    }

    static class a_2 implements e {
        private final Gson a;

        public a_2() {
            a = new Gson();
        }

        public String a(s session) {
            if (session == null || session.d() == null) {
                return "";
            }

            try {
                return a.toJson(session);
            } catch (Exception ex) {
                c.g().a("Twitter", ex.getMessage());
            }

            return "";
        }

        public s a(String value) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    return a.fromJson(value, s.class);
                } catch (Exception ex) {
                    c.g().a("Twitter", ex.getMessage());
                }
            }

            return null;
        }

        @Override
        public String a(Object o) {
            return a((s) o);
        }

        @Override
        public Object b(String value) {
            return a(value);
        }
    }
}
