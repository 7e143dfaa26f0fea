// Stand-in for the engine's view resolution strategy: the view fills its parent.
package surface;

public class InputState {
}
