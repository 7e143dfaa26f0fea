package display;

/** Config for the gamepad set-up screen. */
public class Display extends app.config.Config {
    /** Scale of its font and buttons, as in the in-game menu. */
    public static float uiScale;
}
