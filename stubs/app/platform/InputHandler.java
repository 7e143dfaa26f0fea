// Stand-in for the engine's input processor: screen px with y down, Android key codes.
package app.platform;

public interface InputHandler {
    boolean keyDown(int keycode);

    boolean keyUp(int keycode);

    boolean keyTyped(char character);

    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean touchDragged(int screenX, int screenY, int pointer);

    boolean mouseMoved(int screenX, int screenY);

    boolean scrolled(float amountX, float amountY);

    boolean touchCancelled(int screenX, int screenY, int pointer, int button);
}
