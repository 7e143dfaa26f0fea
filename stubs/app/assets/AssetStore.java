// Stand-in for the engine's asset manager, lookup side: loaded assets by path.
package app.assets;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;

public class AssetStore {
    protected final HashMap<String, Object> assets = new HashMap<>();

    public synchronized <T> T get(String path, Class<T> type) {
        Object asset = assets.get(path);
        if (!type.isInstance(asset)) throw new GdxRuntimeException("Asset not loaded: " + path);
        return type.cast(asset);
    }
}
