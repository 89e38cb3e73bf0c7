/*
 * Keeps an active file at a fixed path in the base directory, handled through an
 * io.fabric.sdk.android.services.common.i, and a working directory beside it for files moved out
 * of it. Rolling over closes that object, copies the active file into the working directory under
 * a new name, deletes the original, and opens a new object on the same path. The size checks and
 * the byte-array method delegate to the current object. Listing, batching and deleting work on the
 * working directory.
 */
package io.fabric.sdk.android.services.a;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class l implements g {
   private final File d;
   private final File b;
   private final Context a;
   /**
    * This object is reassigned on each roll over.
    */
   private io.fabric.sdk.android.services.common.i e;
   /**
    * The working directory is set by d() at the end of the constructor.
    */
   private File f;
   private final String c;

   public l(Context context, File baseDirectory, String activeFileName, String workingDirectoryName) throws IOException {
      this.a = context;
      this.b = baseDirectory;
      this.c = workingDirectoryName;
      this.d = new File(this.b, activeFileName);
      this.e = new io.fabric.sdk.android.services.common.i(this.d);
      // Must run in the constructor, because c(), a(int) and a(String) all read f.
      this.d();
   }

   // Creates the working directory if it is missing
   private void d() {
      this.f = new File(this.b, this.c);
      if (!this.f.exists()) {
         // mkdirs also creates any missing parent directories.
         this.f.mkdirs();
      }

   }

   // Copies the source file into the destination, then deletes the source
   private void a(File source, File destination) throws IOException {
      OutputStream output = null;
      FileInputStream input = null;
      try {
         input = new FileInputStream(source);
         output = this.a(destination);
         // Copies through a 1024-byte buffer.
         CommonUtils.a(input, output, new byte[1024]);
      } finally {
         CommonUtils.a(input, "Failed to close file input stream");
         CommonUtils.a(output, "Failed to close output stream");
         // The source is deleted in finally, even when the copy fails part way.
         source.delete();
      }
   }

   /**
    * Deletes each given file without checking the result. The files do not have to be in the
    * working directory.
    */
   public void a(List<File> files) {
      for (File file : files) {
         CommonUtils.a(this.a, String.format("deleting sent analytics file %s", file.getName()));
         file.delete();
      }

   }

   public List<File> c() {
      // The list follows File.listFiles order, which is unspecified.
      return Arrays.asList(this.f.listFiles());
   }

   public int a() {
      return this.e.a();
   }

   /**
    * Takes up to maxCount files in listFiles order. The size check comes after each add, so a
    * maxCount of 0 or less still returns one file when the directory is not empty.
    */
   public List<File> a(int maxCount) {
      List<File> batch = new ArrayList<>();
      File[] files = this.f.listFiles();

      for (File file : files) {
         batch.add(file);
         if (batch.size() >= maxCount) {
            break;
         }
      }

      return batch;
   }

   public boolean b() {
      return this.e.b();
   }

   public boolean a(int size, int limit) {
      return this.e.a(size, limit);
   }

   /**
    * Public and non-final, so a subclass can change how the copy destination is opened.
    */
   public OutputStream a(File file) throws IOException {
      return new FileOutputStream(file);
   }

   // Closes the active file, moves it into the working directory and starts a new one
   public void a(String fileName) throws IOException {
      // The object is closed before the active file is copied and deleted.
      this.e.close();
      this.a(this.d, new File(this.f, fileName));
      // The new object points at the same path d, whose file the copy has just deleted.
      this.e = new io.fabric.sdk.android.services.common.i(this.d);
   }

   public void a(byte[] data) throws IOException {
      this.e.a(data);
   }
}
