// Stand-in for the engine's asset manager, loading side: a queue of textures and atlases loaded one per update().
package app.assets;

import app.backend.AssetFileHandle;
import app.files.Files;
import app.graphics.Texture;
import app.loading.TextureLoader;
import app.util.EntityList;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class AssetLoader extends AssetStore {
    /** Progress: assets queued and loaded since the queue was last empty, and the current asset's tasks. */
    public int toLoad, loaded, peakTasks;
    public final EntityList<String> tasks = new EntityList<>();
    private final ArrayList<Object[]> queue = new ArrayList<>();

    public synchronized void load(Class<?> type, String path) {
        loadWithParams(path, type, null);
    }

    public synchronized void loadWithParams(String path, Class<?> type, TextureLoader.TextureParameters params) {
        if (queue.isEmpty()) {
            toLoad = 0;
            loaded = 0;
            peakTasks = 0;
        }
        queue.add(new Object[] {path, type, params});
        toLoad++;
    }

    /** Loads the next queued asset; true once the queue is empty. */
    public synchronized boolean update() {
        if (queue.isEmpty()) return true;
        Object[] next = queue.remove(0);
        String path = (String) next[0];
        if (!assets.containsKey(path)) {
            tasks.add(path);
            peakTasks++;
            try {
                assets.put(path, create(path, (Class<?>) next[1], (TextureLoader.TextureParameters) next[2]));
            } finally {
                tasks.clear();
                peakTasks = 0;
            }
        }
        loaded++;
        return queue.isEmpty();
    }

    public synchronized void finishLoading() {
        while (!update()) {
        }
    }

    private static Object create(String path, Class<?> type, TextureLoader.TextureParameters params) {
        if (type == Texture.class) {
            Texture texture = new Texture(new AssetFileHandle(Gdx.files.assetManager, path, Files.FileType.Internal));
            texture.linear = params != null && params.magFilter == 1;
            return texture;
        }
        if (type == TextureAtlas.class) return new TextureAtlas(path);
        throw new GdxRuntimeException("No loader for " + type.getName() + ": " + path);
    }
}
