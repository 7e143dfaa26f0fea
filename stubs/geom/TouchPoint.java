// Stand-in for the engine's 3-component vector under another name (see app.geometry.TouchPoint).
package geom;

public class TouchPoint extends app.geometry.TouchPoint {
}
