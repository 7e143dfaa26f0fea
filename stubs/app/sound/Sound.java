// Stand-in for the engine's Sound: one SoundPool sample (SoundPool is thread-safe).
package app.sound;

import android.media.SoundPool;

public class Sound {
    public final SoundPool pool;
    public final int soundId;

    public Sound(SoundPool pool, int soundId) {
        this.pool = pool;
        this.soundId = soundId;
    }

    public void play() {
        pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
