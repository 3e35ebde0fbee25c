/*
 * Carries a Class as a TypeReference so StaticHelpers.getJavaClass can read it.
 */
package veltedex.backup;

public final class ClassHolder<T> implements TypeReference<T> {
   private final Class<T> jClass;

   public ClassHolder(Class<T> jClass) {
      this.jClass = jClass;
   }

   public Class<T> getJClass() {
      return this.jClass;
   }
}
