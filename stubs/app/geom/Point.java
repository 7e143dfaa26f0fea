// Stand-in for the engine's 2-component vector.
package app.geom;

public class Point {
    public float x, y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point set(Point other) {
        x = other.x;
        y = other.y;
        return this;
    }
}
