// Stand-in for the engine's Android files: internal files are the app's assets.
package backend;

import android.content.Context;
import android.content.res.AssetManager;

import app.backend.AssetFileHandle;
import app.files.Files;

public class AndroidFiles {
    public final AssetManager assetManager;

    public AndroidFiles(AssetManager assets, Context context) {
        this.assetManager = assets;
    }

    public AssetFileHandle internal(String path) {
        return new AssetFileHandle(assetManager, path, Files.FileType.Internal);
    }
}
