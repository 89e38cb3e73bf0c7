/*
 * Both methods are called by e on its storage: a(T) for each recorded event, and b() when a
 * rolled-over file is reported.
 */
package io.fabric.sdk.android.services.a;

public interface f<T> {
    void a(T t);

    void b();
}
