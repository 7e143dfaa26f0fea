// Stand-in for the engine's orthographic camera under another name (see app.camera.ViewportCamera).
package graphics;

public class ViewportCamera extends app.camera.ViewportCamera {
    public ViewportCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
