// Stand-in for the engine's input processor under a second name (see app.platform.InputHandler).
package app.input;

public interface InputHandler extends app.platform.InputHandler {
}
