// Stand-in for the engine's input processor under a third name (see app.platform.InputHandler).
package input;

public interface InputHandler extends app.platform.InputHandler {
}
