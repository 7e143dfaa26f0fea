// Stand-in for the engine's Music: one prepared MediaPlayer.
package app.sound;

import android.media.MediaPlayer;

public class Music {
    public MediaPlayer player;
    private boolean prepared = true;
    /** Set when the app pause stopped this track, so the app resume restarts it. */
    public boolean wasPlaying;

    public Music(MediaPlayer player) {
        this.player = player;
    }

    public boolean isPlaying() {
        if (player == null) return false;
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Unlike libGDX's Android music, which catches an exception from isLooping and returns false,
     * this stub lets it propagate to the caller.
     */
    public boolean isLooping() {
        return player != null && player.isLooping();
    }

    public void play() {
        if (player == null || isPlaying()) return;
        try {
            if (!prepared) {
                player.prepare();
                prepared = true;
            }
            player.start();
        } catch (Exception e) {
            android.util.Log.e("Music", "cannot play", e);
        }
    }

    public void pause() {
        if (isPlaying()) player.pause();
    }

    public void stop() {
        if (player == null) return;
        if (prepared) player.seekTo(0);
        player.stop();
        prepared = false;
    }

    public void enableLooping() {
        if (player != null) player.setLooping(true);
    }

    public void setVolume(float volume) {
        if (player != null) player.setVolume(volume, volume);
    }

    public void dispose() {
        if (player == null) return;
        player.release();
        player = null;
    }
}
