package com.daltedex.tark.ads.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result of an OkHttpProcessor request, delivered on the main thread. The body is parsed (Gson)
 * into the type argument of the subclass.
 */
public abstract class OkHttpCallBack<T> {
    public abstract void onError(Exception e);

    public abstract void onResponse(int code, T response);

    Type getResponseType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
