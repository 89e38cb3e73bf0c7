/*
 * Combines f and j and adds a() returning a k; e holds its storage as an i.
 */
package io.fabric.sdk.android.services.a;

public interface i<T> extends f<T>, j {
   k a();
}
