// Stand-in for the engine's Android file handle: an asset path read through the AssetManager.
package app.backend;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import app.files.Files;

import java.io.IOException;
import java.io.InputStream;

public class AssetFileHandle {
    public final AssetManager assets;
    public final String path;
    public final Files.FileType type;

    public AssetFileHandle(AssetManager assets, String path, Files.FileType type) {
        this.assets = assets;
        this.path = path;
        this.type = type;
    }

    /** Opens the asset for reading. */
    public InputStream read() throws IOException {
        return assets.open(path);
    }

    /** For SoundPool and MediaPlayer; the asset must be stored uncompressed. */
    public AssetFileDescriptor openFd() throws IOException {
        return assets.openFd(path);
    }
}
