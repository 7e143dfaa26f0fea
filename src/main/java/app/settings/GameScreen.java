package app.settings;

/**
 * Lifecycle interface implemented by the game's screens.
 */
public interface GameScreen  {

    /** Called when this screen becomes active */
    void show();

    /** Called every frame to render this screen */
    void render(float delta);

    /** Called when this screen is no longer active */
    void hide();

    /**
     * Paired with pause(); screens here keep no state that needs restoring.
     */
    void resume();

    /**
     * NextWorldScreen counts calls to this to unlock its CONTINUE button.
     */
    void pause();
}
