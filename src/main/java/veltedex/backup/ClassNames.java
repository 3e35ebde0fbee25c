/*
 * Returns the binary name from Class.getName, e.g. java.lang.String.
 */
package veltedex.backup;

final class ClassNames {
   public static String getName(Class type) {
      return type.getName();
   }
}
