/*
 * Static wrappers over java.io, zip, Character and StringBuilder calls. The methods that can hit
 * checked IOExceptions catch every Throwable and pass it to StaticHelpers.rethrow, so none
 * declares throws and callers need no try.
 */
package veltedex.backup;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public final class IoHelper {
   // What StaticHelpers.runAction runs; the caller hands it in.
   public interface Action {
      void run();
   }

   public static boolean areEqual(Object first, Object second) {
      // Null-safe: two nulls are equal, and a null first against a non-null second is false
      // without calling equals.
      return first == null ? second == null : first.equals(second);
   }

   public static char toUpperCase(char ch) {
      return Character.toUpperCase(ch);
   }

   public static StringBuilder append(StringBuilder builder, String text) {
      return builder.append(text);
   }

   /**
    * An IOException is rethrown unchanged.
    */
   public static int read(InputStream input, byte[] buffer) {
      try {
         // Returns -1 at end of stream, otherwise the number of bytes read, which may be fewer
         // than the buffer holds.
         return input.read(buffer);
      } catch (Throwable thrown) {
         throw StaticHelpers.rethrow(thrown);
      }
   }

   public static boolean exists(File file) {
      return file.exists();
   }

   public static File getParentFile(File file) {
      return file.getParentFile();
   }

   public static boolean isDirectory(ZipEntry entry) {
      return entry.isDirectory();
   }

   public static void flush(BufferedOutputStream output) {
      try {
         output.flush();
      } catch (Throwable thrown) {
         throw StaticHelpers.rethrow(thrown);
      }
   }

   public static void throwNullParameter(String name) {
      // Always throws; the message names the parameter, and the trace starts at this method's
      // caller.
      throw (NullPointerException)ErrorHelper.sanitizeStackTrace(new NullPointerException("Parameter " + name + " must not be null"));
   }
}
