// Stand-in for the engine's rectangle (x, y = bottom-left corner).
package geometry;

public class Rect2 {
    public float x, y, width, height;

    public Rect2() {
    }

    public Rect2(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void set(Rect2 rect) {
        set(rect.x, rect.y, rect.width, rect.height);
    }
}
