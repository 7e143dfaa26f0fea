// Stand-in for the engine's 3-component vector, as used for touch points and camera positions.
// The code reads the same point as x/y and as touchX/touchY, so set() writes both pairs.
package app.geometry;

public class TouchPoint {
    public float x, y, z;
    public float touchX, touchY;

    public TouchPoint set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        touchX = x;
        touchY = y;
        return this;
    }
}
