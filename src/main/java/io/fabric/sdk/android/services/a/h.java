/*
 * e implements this callback, and its constructor passes itself to a d.
 */
package io.fabric.sdk.android.services.a;

public interface h {
   void a(String rolledOverFile);
}
