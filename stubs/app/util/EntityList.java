// Stand-in for the engine's growable array (public size and backing array).
package app.util;

import java.util.Arrays;

public class EntityList<T> {
    /** Backing array; entries past size are unused. Its runtime type is the one it was created with. */
    public T[] p;
    public int size;
    private final boolean ordered;

    @SuppressWarnings("unchecked")
    public EntityList(int capacity, boolean ordered) {
        p = (T[]) new Object[capacity];
        this.ordered = ordered;
    }

    public EntityList() {
        this(16, true);
    }

    /** Wraps a typed array, e.g. so that (TextureRegion[]) list.p works. */
    public EntityList(T[] items) {
        p = items;
        size = items.length;
        ordered = true;
    }

    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return p[index];
    }

    public void add(T value) {
        if (size == p.length) p = Arrays.copyOf(p, Math.max(8, (int) (size * 1.75f)));
        p[size++] = value;
    }

    /** Ordered lists shift the rest down; unordered ones move the last entry into the gap. */
    public T removeIndex(int index) {
        T value = get(index);
        size--;
        if (ordered) System.arraycopy(p, index + 1, p, index, size - index);
        else p[index] = p[size];
        p[size] = null;
        return value;
    }

    public void clear() {
        Arrays.fill(p, 0, size, null);
        size = 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
