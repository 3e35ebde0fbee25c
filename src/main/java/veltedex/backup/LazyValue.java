/*
 * Double-checked locking around a volatile field: once a value is set, reads skip the lock. The
 * second read under the lock keeps two threads from both calling the provider.
 */
package veltedex.backup;

/**
 * Asks the provider once, under the lock, on the first getValue(); every later call returns the
 * same value. The mask bit 2 says that no lock was given, and then it locks on itself.
 */
public final class LazyValue<T> implements Lazy<T> {
   /**
    * A private sentinel rather than null, so a provider that returns null is still cached.
    */
   private static final Object UNSET = new Object();
   private Provider<? extends T> provider;
   private final Object lock;
   private volatile Object value = UNSET;

   public LazyValue(Provider<? extends T> provider, Object lock, int mask) {
      this.provider = provider;
      // Example: mask 3 has bit 2 set and locks on this; mask 1 uses lock, which must then be
      // non-null.
      this.lock = (mask & 2) != 0 ? this : lock;
   }

   @Override
   public T getValue() {
      Object result = this.value;
      if (result == UNSET) {
         synchronized (this.lock) {
            result = this.value;
            if (result == UNSET) {
               result = this.provider.get();
               this.value = result;
               // Releases whatever the provider captured.
               this.provider = null;
            }
         }
      }

      return (T)result;
   }
}
