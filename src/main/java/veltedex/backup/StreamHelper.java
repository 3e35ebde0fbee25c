/*
 * Static wrappers over Object, StringBuilder, String, File and stream calls. read goes through
 * IoHelper.read, so its failures take the same rethrow path.
 */
package veltedex.backup;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

final class StreamHelper {
   public static int hashCodeOf(Object value) {
      // A null value throws NullPointerException here.
      return value.hashCode();
   }

   public static StringBuilder append(StringBuilder builder, Object value) {
      return builder.append(value);
   }

   public static boolean regionMatches(String text, int offset, String other, int otherOffset, int length) {
      return text.regionMatches(offset, other, otherOffset, length);
   }

   public static boolean mkdirs(File file) {
      // False both when creation fails and when the directory already exists.
      return file.mkdirs();
   }

   public static void write(ByteArrayOutputStream output, byte[] buffer, int offset, int length) {
      output.write(buffer, offset, length);
   }

   public static int read(BufferedInputStream input, byte[] buffer) {
      return IoHelper.read(input, buffer);
   }
}
