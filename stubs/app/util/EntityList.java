// Stand-in for the engine's growable array (public size and backing array).
package app.util;

import java.util.Arrays;

public class EntityList<T> {
    /** Backing array; entries past size are unused. Its runtime type is the one it was created with. */
    public T[] items;
    public int size;
    private final boolean ordered;

    @SuppressWarnings("unchecked")
    public EntityList(int capacity, boolean ordered) {
        items = (T[]) new Object[capacity];
        this.ordered = ordered;
    }

    public EntityList() {
        this(16, true);
    }

    /** Wraps a typed array, e.g. so that (TextureRegion[]) list.items works. */
    public EntityList(T[] items) {
        this.items = items;
        size = items.length;
        ordered = true;
    }

    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    public void add(T value) {
        if (size == items.length) items = Arrays.copyOf(items, Math.max(8, (int) (size * 1.75f)));
        items[size++] = value;
    }

    /** Ordered lists shift the rest down; unordered ones move the last entry into the gap. */
    public T removeIndex(int index) {
        T value = get(index);
        size--;
        if (ordered) System.arraycopy(items, index + 1, items, index, size - index);
        else items[index] = items[size];
        items[size] = null;
        return value;
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
