// Stand-in for the engine's Android file handle under a second name (see app.backend.AssetFileHandle).
package app.files;

import android.content.res.AssetManager;

import app.backend.AssetFileHandle;
import app.input.FileHandles;

public class AssetFile extends AssetFileHandle {
    public AssetFile(AssetManager assets, String path, FileHandles.Type type) {
        super(assets, path, Files.FileType.valueOf(type.name()));
    }
}
