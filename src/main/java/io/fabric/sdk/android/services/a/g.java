/*
 * l implements this contract over an active file and a working directory of files moved out of it.
 */
package io.fabric.sdk.android.services.a;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface g {
   void a(List<File> files);

   List<File> c();

   int a();

   List<File> a(int maxCount);

   boolean b();

   boolean a(int size, int limit);

   void a(String fileName) throws IOException;

   void a(byte[] data) throws IOException;
}
