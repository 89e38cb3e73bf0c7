/*
 * This Runnable performs a time-based roll over. It calls d() on the j and calls c() only when d()
 * returns false. Any exception, including an IOException from d(), is caught and passed to
 * CommonUtils.a, so it does not escape run.
 */
package io.fabric.sdk.android.services.a;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;

public class m implements Runnable {
   private final Context a;
   private final j b;

   public m(Context context, j rollOverController) {
      this.a = context;
      this.b = rollOverController;
   }

   public void run() {
      try {
         CommonUtils.a(this.a, "Performing time based file roll over.");
         if (!this.b.d()) {
            this.b.c();
         }
      } catch (Exception e) {
         CommonUtils.a(this.a, "Failed to roll over file", e);
      }

   }
}
