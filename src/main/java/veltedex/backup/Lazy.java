/*
 * A value reached through getValue; LazyValue computes it on first access.
 */
package veltedex.backup;

public interface Lazy<T> {
   T getValue();
}
