/*
 * Collects non-null objects in a growable array and turns them into an ArrayReadOnlyList. build
 * passes the backing array itself and marks it shared, so the next add copies before writing and
 * never writes into an array already handed to a list.
 */
package app.flow;

import java.util.Arrays;

public final class ArrayBuilder {
  public Object[] elements;
  public int size;
  public boolean shared;

  public ArrayBuilder() {
    elements = new Object[4];
    size = 0;
  }

  public final void add(Object element) {
    // Rejects null, because getClass() throws NullPointerException before anything changes.
    element.getClass();
    int elementCount = elements.length;
    int currentSize = size;
    int minCapacity = currentSize + 1;
    if (minCapacity < 0) {
      throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
    }
    int newArrayCapacity;
    if (minCapacity <= elementCount) {
      newArrayCapacity = elementCount;
    } else {
      // Grows by half plus one, so a full 4-slot array becomes 4 + 2 + 1 = 7 slots.
      newArrayCapacity = elementCount + (elementCount >> 1) + 1;
      if (newArrayCapacity < minCapacity) {
        newArrayCapacity = Integer.highestOneBit(currentSize) + Integer.highestOneBit(currentSize);
      }
      if (newArrayCapacity < 0) {
        // guard against overflow
        newArrayCapacity = Integer.MAX_VALUE;
      }
    }
    // Copies even when no growth is needed if the array is shared, so a list returned by build
    // keeps its contents.
    if (newArrayCapacity > elementCount || shared) {
      elements = Arrays.copyOf(elements, newArrayCapacity);
      shared = false;
    }
    elements[size++] = element;
  }

  public final ArrayReadOnlyList build() {
    shared = true;
    Object[] elements = this.elements;
    int size = this.size;
    // reading the static field loads ReadOnlyList's static state
    ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
    if (size == 0) {
      return ArrayReadOnlyList.EMPTY;
    }
    return new ArrayReadOnlyList(size, elements);
  }
}
