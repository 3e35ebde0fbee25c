/*
 * LazyValue calls get once and keeps its result for later reads.
 */
package veltedex.backup;

// Makes the value that a Lazy holds; the caller hands it in.
public interface Provider<T> {
   T get();
}
