// Stand-in for the engine's object pool; only its factory role is used.
package pools;

public interface ObjectPool {
    /** Makes a new object for the pool. */
    interface Factory {
        Object get();
    }
}
