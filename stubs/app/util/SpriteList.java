// Stand-in for the engine's snapshot array: while a snapshot is open (snapshots > 0) size and get()
// keep showing the snapshot; adds and removals land when the last end() closes it.
package app.util;

import java.util.ArrayList;
import java.util.Arrays;

public class SpriteList<T> extends EntityList<T> {
    /** Open snapshots; callers increment it to open one and call end() to close it. */
    public int snapshots;
    private boolean[] removed = new boolean[0];
    private final ArrayList<T> added = new ArrayList<>();
    private boolean changed;

    public SpriteList(int capacity) {
        super(capacity, true);
    }

    @Override
    public void add(T value) {
        if (snapshots > 0) {
            added.add(value);
            changed = true;
        } else {
            super.add(value);
        }
    }

    /** While a snapshot is open the index is a snapshot index. */
    @Override
    public T removeIndex(int index) {
        if (snapshots == 0) return super.removeIndex(index);
        T value = get(index);
        if (removed.length < size) removed = Arrays.copyOf(removed, size);
        removed[index] = true;
        changed = true;
        return value;
    }

    public void end() {
        if (snapshots > 0) snapshots--;
        if (snapshots > 0 || !changed) return;
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (i >= removed.length || !removed[i]) items[kept++] = items[i];
        }
        Arrays.fill(items, kept, size, null);
        Arrays.fill(removed, false);
        size = kept;
        changed = false;
        for (T value : added) super.add(value);
        added.clear();
    }
}
