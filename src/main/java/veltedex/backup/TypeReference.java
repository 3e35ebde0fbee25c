package veltedex.backup;

// The type that StaticHelpers.getJavaClass takes; ClassHolder implements it.
public interface TypeReference<T> {
}
