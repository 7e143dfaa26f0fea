// Stand-in for the engine's orthographic camera: a viewport of the given size centred on position.
package app.camera;

import app.geometry.TouchPoint;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.Gdx;

public class ViewportCamera {
    public final float viewportWidth, viewportHeight;
    public final TouchPoint position = new TouchPoint();
    /** World to clip space (-1..1 over the viewport); set by update(). */
    public final Matrix4 combined = new Matrix4();

    public ViewportCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    public void update() {
        float[] m = combined.val;
        m[0] = 2f / viewportWidth;
        m[5] = 2f / viewportHeight;
        m[12] = -position.x * m[0];
        m[13] = -position.y * m[5];
    }

    /** Screen pixels over the whole surface (y down) to world units (y up), in place. */
    public void unproject(TouchPoint point) {
        float wx = position.x + (point.x / Gdx.graphics.width - 0.5f) * viewportWidth;
        float wy = position.y + (0.5f - point.y / Gdx.graphics.height) * viewportHeight;
        point.set(wx, wy, 0f);
    }
}
