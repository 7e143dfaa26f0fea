/*
 * Base for immutable collections: add, remove and the bulk mutators throw
 * UnsupportedOperationException, and toArray is built on four subclass hooks that expose an
 * optional backing array range or copy elements into a given array.
 */
package app.flow;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;

public abstract class ReadOnlyCollection<E> extends AbstractCollection<E> implements Serializable {

  public static final Object[] EMPTY_ARRAY = {};

  @Deprecated
  @Override
  public final boolean add(E e) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final boolean addAll(Collection<? extends E> newElements) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final boolean remove(Object oldElement) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final boolean removeAll(Collection<?> oldElements) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final boolean retainAll(Collection<?> elementsToKeep) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Spliterator<E> spliterator() {
    return CollectionSpliterators.collectionSpliterator(this);
  }

  @Override
  public final Object[] toArray() {
    return toArray(EMPTY_ARRAY);
  }

  @Override
  public final Object[] toArray(Object[] other) {
    // Throws NullPointerException for a null array before any work.
    other.getClass();
    int size = size();
    int length = other.length;
    if (length < size) {
      Object[] internal = internalArray();
      if (internal != null) {
        // With a backing array, copies only its live range and keeps the caller's array type, so a
        // String[] argument yields a String[].
        return Arrays.copyOfRange(internal, arrayOffset(), arrayEnd(), other.getClass());
      }
      // Truncating to zero first means the resized array takes the caller's type but none of its
      // contents.
      if (length != 0) {
        other = Arrays.copyOf(other, 0);
      }
      other = Arrays.copyOf(other, size);
      // now other contains all null elements
    } else if (length > size) {
      // The slot after the last element is nulled: with size 3 and a length-5 array, index 3
      // becomes null and index 4 is untouched.
      other[size] = null;
    }
    fillArray(other);
    return other;
  }

  public abstract Object[] internalArray();

  public abstract int arrayOffset();

  public abstract int arrayEnd();

  public abstract int fillArray(Object[] dest);
}
