/*
 * Drains the registry's sound queue on its own worker thread and plays each sound while the
 * settings and loaded flag allow it.
 */
package app.audio;

import app.sound.Sound;

public final class SoundWorker implements Runnable {
    public final AssetRegistry owner;

    public SoundWorker(AssetRegistry owner) {
        this.owner = owner;
    }

    // Plays queued sounds until the thread is interrupted.
    @Override
    public final void run() {
        AssetRegistry registry = owner;
        try {
            while (true) {
                // take blocks while the queue is empty. The settings are checked again below, so
                // sounds queued before effects were switched off are taken and dropped.
                Sound sound = registry.soundQueue.take();
                if (sound != null && GameSettings.soundOn && GameSettings.soundEffectOn && registry.soundsLoaded) {
                    sound.play();
                }
            }
        } catch (InterruptedException e) {
            return;
        }
    }
}
