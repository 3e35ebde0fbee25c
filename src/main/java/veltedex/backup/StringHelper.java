/*
 * Static wrappers for char, String, byte stream and zip entry calls. areEqual reuses IoHelper's
 * null-safe comparison.
 */
package veltedex.backup;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class StringHelper {
   public static StringBuilder append(StringBuilder builder, char ch) {
      return builder.append(ch);
   }

   public static char toLowerCase(char ch) {
      return Character.toLowerCase(ch);
   }

   public static boolean areEqual(String first, String second) {
      return IoHelper.areEqual(first, second);
   }

   public static byte[] toByteArray(ByteArrayOutputStream output) {
      // Returns a new array copy of the bytes written so far.
      return output.toByteArray();
   }

   /**
    * An IOException is rethrown unchanged.
    */
   public static ZipEntry getNextEntry(ZipInputStream input) {
      try {
         // Null when no entries remain; otherwise the stream is positioned at this entry's data.
         return input.getNextEntry();
      } catch (Throwable thrown) {
         throw StaticHelpers.rethrow(thrown);
      }
   }

   public static String getName(ZipEntry entry) {
      return entry.getName();
   }
}
