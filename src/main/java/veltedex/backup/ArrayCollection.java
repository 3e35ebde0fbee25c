/*
 * Wraps an array without copying it; empty means length zero.
 */
package veltedex.backup;

public final class ArrayCollection<E> {
   private final E[] values;

   public ArrayCollection(E[] values) {
      this.values = values;
   }

   public boolean isEmpty() {
      return this.values.length == 0;
   }
}
