/*
 * Maps an Android key code to a short label. It first checks three ranges of consecutive codes
 * (letters, top-row digits, numpad digits), then a fixed table of arrows, modifiers, punctuation,
 * navigation keys and gamepad buttons. A key gets a label only through one of these ranges or
 * cases. A null result marks it as not bindable.
 */
package app.keys;

import android.view.KeyEvent;

/**
 * Display names of the Android key codes that can be bound to a game button. Keys without a name
 * (Back and Delete among them, which leave screens) cannot be bound.
 */
public final class KeyNames {

    /**
     * The class offers only a static lookup, so it has no instances.
     */
    private KeyNames() {
    }

    /** The name of a bindable key code, or null when the key cannot be bound. */
    public static String getName(int keycode) {
        // Relies on the letter codes being consecutive: the offset from KEYCODE_A picks the
        // letter, so KEYCODE_A + 2 gives "C".
        if (keycode >= KeyEvent.KEYCODE_A && keycode <= KeyEvent.KEYCODE_Z) {
            return String.valueOf((char) ('A' + keycode - KeyEvent.KEYCODE_A));
        }
        // The same arithmetic applies to the digit row, giving "0" to "9".
        if (keycode >= KeyEvent.KEYCODE_0 && keycode <= KeyEvent.KEYCODE_9) {
            return String.valueOf((char) ('0' + keycode - KeyEvent.KEYCODE_0));
        }
        // Numpad digits get their own prefix, so KEYCODE_NUMPAD_0 + 5 gives "NUM 5" and reads
        // differently from the top-row 5.
        if (keycode >= KeyEvent.KEYCODE_NUMPAD_0 && keycode <= KeyEvent.KEYCODE_NUMPAD_9) {
            return "NUM " + (keycode - KeyEvent.KEYCODE_NUMPAD_0);
        }
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return "LEFT";
            case KeyEvent.KEYCODE_DPAD_UP: return "UP";
            case KeyEvent.KEYCODE_DPAD_RIGHT: return "RIGHT";
            case KeyEvent.KEYCODE_DPAD_DOWN: return "DOWN";
            case KeyEvent.KEYCODE_DPAD_CENTER: return "CENTER";
            case KeyEvent.KEYCODE_SPACE: return "SPACE";
            case KeyEvent.KEYCODE_ENTER: return "ENTER";
            // It gets its own label so it shows apart from the main Enter key.
            case KeyEvent.KEYCODE_NUMPAD_ENTER: return "NUM ENTER";
            case KeyEvent.KEYCODE_TAB: return "TAB";
            // Left and right modifiers are separate codes, so each gets its own name.
            case KeyEvent.KEYCODE_SHIFT_LEFT: return "L-SHIFT";
            case KeyEvent.KEYCODE_SHIFT_RIGHT: return "R-SHIFT";
            case KeyEvent.KEYCODE_CTRL_LEFT: return "L-CTRL";
            case KeyEvent.KEYCODE_CTRL_RIGHT: return "R-CTRL";
            case KeyEvent.KEYCODE_ALT_LEFT: return "L-ALT";
            case KeyEvent.KEYCODE_ALT_RIGHT: return "R-ALT";
            case KeyEvent.KEYCODE_COMMA: return ",";
            case KeyEvent.KEYCODE_PERIOD: return ".";
            case KeyEvent.KEYCODE_MINUS: return "-";
            case KeyEvent.KEYCODE_EQUALS: return "=";
            case KeyEvent.KEYCODE_LEFT_BRACKET: return "[";
            case KeyEvent.KEYCODE_RIGHT_BRACKET: return "]";
            case KeyEvent.KEYCODE_BACKSLASH: return "\\";
            case KeyEvent.KEYCODE_SEMICOLON: return ";";
            case KeyEvent.KEYCODE_APOSTROPHE: return "'";
            case KeyEvent.KEYCODE_SLASH: return "/";
            case KeyEvent.KEYCODE_GRAVE: return "`";
            case KeyEvent.KEYCODE_PAGE_UP: return "PAGE UP";
            case KeyEvent.KEYCODE_PAGE_DOWN: return "PAGE DOWN";
            case KeyEvent.KEYCODE_MOVE_HOME: return "HOME";
            case KeyEvent.KEYCODE_MOVE_END: return "END";
            case KeyEvent.KEYCODE_INSERT: return "INSERT";
            // Gamepad face buttons, then shoulders and triggers.
            case KeyEvent.KEYCODE_BUTTON_A: return "BUTTON A";
            case KeyEvent.KEYCODE_BUTTON_B: return "BUTTON B";
            case KeyEvent.KEYCODE_BUTTON_C: return "BUTTON C";
            case KeyEvent.KEYCODE_BUTTON_X: return "BUTTON X";
            case KeyEvent.KEYCODE_BUTTON_Y: return "BUTTON Y";
            case KeyEvent.KEYCODE_BUTTON_Z: return "BUTTON Z";
            case KeyEvent.KEYCODE_BUTTON_L1: return "L1";
            case KeyEvent.KEYCODE_BUTTON_R1: return "R1";
            case KeyEvent.KEYCODE_BUTTON_L2: return "L2";
            case KeyEvent.KEYCODE_BUTTON_R2: return "R2";
            // Stick presses take the common L3 and R3 labels.
            case KeyEvent.KEYCODE_BUTTON_THUMBL: return "L3";
            case KeyEvent.KEYCODE_BUTTON_THUMBR: return "R3";
            case KeyEvent.KEYCODE_BUTTON_START: return "START";
            case KeyEvent.KEYCODE_BUTTON_SELECT: return "SELECT";
            case KeyEvent.KEYCODE_BUTTON_MODE: return "MODE";
            // Every code not matched above has no name and so cannot be bound.
            default: return null;
        }
    }
}
