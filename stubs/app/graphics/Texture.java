// Stand-in for the engine's texture: the decoded image as an android Bitmap.
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.backend.AssetFileHandle;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
    /** The pixels; null once disposed. */
    public Bitmap data;
    /** Linear filtering when scaled (set by the asset loader's texture parameters); nearest otherwise. */
    public boolean linear;

    public Texture(AssetFileHandle file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        try (InputStream in = file.read()) {
            data = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't load texture: " + file.path, e);
        }
        if (data == null) throw new GdxRuntimeException("Couldn't decode texture: " + file.path);
    }

    public void dispose() {
        if (data != null) {
            data.recycle();
            data = null;
        }
    }
}
