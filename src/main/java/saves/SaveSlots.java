package saves;

import app.audio.SaveGame;

/** The three save slots; NorraDor creates them at start-up. */
public final class SaveSlots {
    public static SaveGame[] slots;
}
