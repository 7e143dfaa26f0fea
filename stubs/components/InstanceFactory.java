// Stand-in for the Firebase component factory interface.
package components;

public interface InstanceFactory {
    Object c(ComponentLookup lookup);
}
