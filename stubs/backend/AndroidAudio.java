// Stand-in for the engine's Android audio: sounds on a SoundPool, music on MediaPlayers, read from assets.
package backend;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import app.backend.AssetFileHandle;
import app.sound.Music;
import app.sound.Sound;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class AndroidAudio {
    private final Context context;
    private final SoundPool soundPool;
    private final ArrayList<Music> musics = new ArrayList<>();

    /**
     * The config argument is ignored and sixteen streams are fixed; libGDX instead takes the
     * stream count from its configuration and can disable audio there.
     */
    public AndroidAudio(Context context, AndroidConfig config) {
        this.context = context;
        soundPool = new SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    public Sound newSound(AssetFileHandle file) {
        try {
            try (AssetFileDescriptor fd = file.openFd()) {
                return new Sound(soundPool, soundPool.load(fd, 1));
            } catch (FileNotFoundException compressed) {
                // A compressed asset falls back to a copy in the cache directory; libGDX instead
                // throws when an internal audio file has no file descriptor.
                return new Sound(soundPool, soundPool.load(cacheCopy(file).getPath(), 1));
            }
        } catch (IOException e) {
            throw new GdxRuntimeException("Error loading audio file: " + file.path, e);
        }
    }

    /** Throws GdxRuntimeException when the file cannot be opened or prepared. */
    public Music newMusic(AssetFileHandle file) {
        MediaPlayer player = new MediaPlayer();
        try {
            try (AssetFileDescriptor fd = file.openFd()) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } catch (FileNotFoundException compressed) {
                player.setDataSource(cacheCopy(file).getPath());
            }
            player.prepare();
        } catch (Exception e) {
            player.release();
            throw new GdxRuntimeException("Error loading audio file: " + file.path, e);
        }
        Music music = new Music(player);
        synchronized (musics) {
            musics.add(music);
        }
        return music;
    }

    /** A compressed asset has no file descriptor: it is played from a copy in the cache dir. */
    private File cacheCopy(AssetFileHandle file) throws IOException {
        File copy = new File(context.getCacheDir(), "assets/" + file.path);
        if (!copy.exists()) {
            copy.getParentFile().mkdirs();
            try (InputStream in = file.read(); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        }
        return copy;
    }

    /** App pause: pauses the playing tracks and sounds. */
    public void pause() {
        synchronized (musics) {
            for (Iterator<Music> it = musics.iterator(); it.hasNext(); ) {
                Music music = it.next();
                if (music.player == null) {
                    it.remove();
                    continue;
                }
                music.wasPlaying = music.isPlaying();
                music.pause();
            }
        }
        soundPool.autoPause();
    }

    /** App resume: restarts what pause() stopped. */
    public void resume() {
        synchronized (musics) {
            for (Music music : musics) {
                if (music.wasPlaying) {
                    music.wasPlaying = false;
                    music.play();
                }
            }
        }
        soundPool.autoResume();
    }

    public void dispose() {
        synchronized (musics) {
            for (Music music : musics) music.dispose();
            musics.clear();
        }
        soundPool.release();
    }
}
