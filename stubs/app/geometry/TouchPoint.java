// Stand-in for the engine's 3-component vector, as used for touch points and camera positions.
package app.geometry;

public class TouchPoint {
    public float x, y, z;

    public TouchPoint set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
