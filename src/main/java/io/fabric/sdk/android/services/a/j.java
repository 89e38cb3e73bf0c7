/*
 * m calls d() and calls c() only when d() returns false; e calls d() after an event when rollOver
 * is set.
 */
package io.fabric.sdk.android.services.a;

import java.io.IOException;

public interface j {
   void c();

   boolean d() throws IOException;
}
