// Stand-in for the engine's rectangle under another name (see geometry.Rect2).
package app.geometry;

public class Rect2 extends geometry.Rect2 {
    public Rect2() {
    }

    public Rect2(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
