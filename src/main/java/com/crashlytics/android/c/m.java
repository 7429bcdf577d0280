/*
 * Manages one empty marker file, named by fileName, under the path from the file store: a()
 * creates it, b() tests for it, and c() deletes it.
 */
package com.crashlytics.android.c;

import java.io.File;
import java.io.IOException;

// Marker file kept in the directory given by the file store
class m {
   private final String a;
   private final io.a.a.a.a.f.a b;

   public m(String fileName, io.a.a.a.a.f.a fileStore) {
      this.a = fileName;
      this.b = fileStore;
   }

   private File d() {
      return new File(this.b.a(), this.a);
   }

   public boolean a() {
      try {
         // createNewFile gives false when the file already exists, so a repeat call reports false
         // while the marker is present; an IOException is logged and also gives false.
         return this.d().createNewFile();
      } catch (IOException e) {
         io.a.a.a.c.g().e("CrashlyticsCore", "Error creating marker: " + this.a, e);
         return false;
      }
   }

   public boolean b() {
      return this.d().exists();
   }

   public boolean c() {
      return this.d().delete();
   }
}
