// Stand-in for the engine's growable array (the backend's runnable and listener lists).
package support;

import java.util.ArrayList;

public class SingletonCache<T> extends ArrayList<T> {
}
