/*
 * Walks a ReadOnlyList by index in both directions, with cursor sitting between elements: next
 * reads at cursor and then advances, previous steps back and then reads. The end is fixed at the
 * list's size when built, and add, remove and set throw.
 */
package app.flow;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator<E> implements ListIterator<E>, Iterator<E> {
  public final int endIndex;
  public final ReadOnlyList list;
  public int cursor;

  public ReadOnlyListIterator(ReadOnlyList list, int start) {
    int arrayEnd = list.size();
    // start may equal size, which gives an iterator already at the end.
    if (start < 0 || start > arrayEnd) {
      throw new IndexOutOfBoundsException(IndexMessages.positionIndexMessage("index", start, arrayEnd));
    }
    this.endIndex = arrayEnd;
    this.cursor = start;
    this.list = list;
  }

  @Override
  public final boolean hasNext() {
    return cursor < endIndex;
  }

  @Override
  public final boolean hasPrevious() {
    return cursor > 0;
  }

  @Override
  public final E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Starting at 2 on a 3-element list, next returns index 2 and leaves cursor at 3, so hasNext
    // is false and previousIndex is 2.
    return elementAt(cursor++);
  }

  @Override
  public final int nextIndex() {
    return cursor;
  }

  @Override
  public final E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return elementAt(--cursor);
  }

  public final E elementAt(int index) {
    return (E) list.get(index);
  }

  @Override
  public final int previousIndex() {
    return cursor - 1;
  }

  @Deprecated
  @Override
  public final void add(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final void set(Object obj) {
    throw new UnsupportedOperationException();
  }
}
