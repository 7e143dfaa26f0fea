// Stand-in for the Firebase components container interface.
package components;

public interface ComponentLookup {
    Object get(Class<?> type);
}
