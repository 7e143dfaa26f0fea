// Stand-in for the engine's keyboard-height provider, API 30 and up; the game takes no text input.
package keyboard;

import backend.MainThread;

public class SoftKeyboardApi30 {
    public final MainThread activity;

    public SoftKeyboardApi30(MainThread activity) {
        this.activity = activity;
    }
}
