// Stand-in for the engine's sprite batch: draws regions onto the frame Bitmap through Canvas, at once.
package com.badlogic.gdx.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.Gdx;

public class SpriteBatch {
    private final float[] projection = new Matrix4().val;
    private float tintR = 1f, tintG = 1f, tintB = 1f, tintA = 1f;
    private boolean blending = true;

    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    private final Matrix toFrame = new Matrix();
    private final float[] values = new float[9];
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private final PorterDuffXfermode opaque = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    private float paintR = 1f, paintG = 1f, paintB = 1f;

    /** World to clip space, usually a camera's combined matrix; copied. */
    public void setProjectionMatrix(Matrix4 projection) {
        System.arraycopy(projection.val, 0, this.projection, 0, 16);
    }

    // Draws go straight to the frame, so there is nothing to start or flush.
    public void begin() {
    }

    public void end() {
    }

    /** Following draws overwrite the frame, alpha included. */
    public void disableBlending() {
        blending = false;
    }

    public void enableBlending() {
        blending = true;
    }

    /** Tint multiplied into following draws; the values are copied. */
    public void setColor(Color color) {
        tintR = color.r;
        tintG = color.g;
        tintB = color.b;
        tintA = color.a;
    }

    /** Region stretched over x..x+width, y..y+height (world units, y up); negative sizes mirror. */
    public void draw(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, 0f, 0f, width, height, 1f, 1f, 0f, tintR, tintG, tintB, tintA);
    }

    /** As above, scaled and turned counter-clockwise by rotation degrees about x+originX, y+originY. */
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation, tintR, tintG, tintB, tintA);
    }

    void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
              float scaleX, float scaleY, float rotation, float r, float g, float b, float a) {
        Canvas canvas = Gdx.gl == null ? null : Gdx.gl.canvas;
        if (canvas == null || region == null || region.texture == null) return;
        Bitmap bitmap = region.texture.data;
        if (bitmap == null || bitmap.isRecycled() || region.regionWidth == 0 || region.regionHeight == 0) return;

        // Texture pixels (y down) -> the local box 0..width x 0..height (y up) -> world -> frame pixels.
        matrix.setTranslate(-region.regionX, -region.regionY);
        matrix.postScale(width / region.regionWidth, -height / region.regionHeight);
        matrix.postTranslate(-originX, height - originY);
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(rotation);
        matrix.postTranslate(x + originX, y + originY);
        matrix.postConcat(toFrame(canvas.getWidth(), canvas.getHeight()));

        applyTint(r, g, b, a);
        paint.setFilterBitmap(region.texture.linear);
        paint.setXfermode(blending ? null : opaque);
        src.set(region.regionX, region.regionY, region.regionX + region.regionWidth, region.regionY + region.regionHeight);
        dst.set(src);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }

    // Clip space (x, y in -1..1, y up) over the whole frame, y down.
    private Matrix toFrame(int frameWidth, int frameHeight) {
        float[] p = projection;
        float hw = frameWidth / 2f, hh = frameHeight / 2f;
        values[0] = hw * p[0];
        values[1] = hw * p[4];
        values[2] = hw * (p[12] + 1f);
        values[3] = -hh * p[1];
        values[4] = -hh * p[5];
        values[5] = hh * (1f - p[13]);
        values[6] = 0f;
        values[7] = 0f;
        values[8] = 1f;
        toFrame.setValues(values);
        return toFrame;
    }

    private void applyTint(float r, float g, float b, float a) {
        r = clamp(r);
        g = clamp(g);
        b = clamp(b);
        if (r != paintR || g != paintG || b != paintB) {
            paintR = r;
            paintG = g;
            paintB = b;
            if (r == 1f && g == 1f && b == 1f) {
                paint.setColorFilter(null);
            } else {
                ColorMatrix cm = new ColorMatrix();
                cm.setScale(r, g, b, 1f);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
            }
        }
        paint.setAlpha(Math.round(clamp(a) * 255f));
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
