// Stand-in for the engine's orthographic camera under another name (see app.camera.ViewportCamera).
package app.view;

public class ScreenCamera extends app.camera.ViewportCamera {
    public ScreenCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}
