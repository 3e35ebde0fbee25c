/*
 * Static wrappers around StringBuilder, Class, File, FileOutputStream and android.util.Log; close
 * sends any failure to StaticHelpers.rethrow, so it needs no throws clause.
 */
package veltedex.backup;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

final class ObjectHelper {
   public static String builderToString(StringBuilder builder) {
      return builder.toString();
   }

   public static boolean isPrimitive(Class type) {
      return type.isPrimitive();
   }

   public static boolean isFile(File file) {
      return file.isFile();
   }

   /**
    * An IOException is rethrown unchanged.
    */
   public static void close(FileOutputStream output) {
      try {
         output.close();
      } catch (Throwable thrown) {
         throw StaticHelpers.rethrow(thrown);
      }
   }

   public static int log(String tag, String message) {
      // Logs at debug level and hands back Log.d's int result unchanged.
      return Log.d(tag, message);
   }
}
