/*
 * Supplies new TouchableAction objects to an object pool. As a reward listener, it turns a granted
 * rewarded-ad reward into Player power flags and copies them into the current save. As a failure
 * handler, f ignores its exception.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import android.util.Log;

import app.ads.RewardListener;
import app.audio.SaveGame;
import app.entity.Player;
import app.settings.SaveStorage;
import app.settings.PopupLayout;
import com.norrador.NorraDor;

import pools.ObjectPool;

import tasks.FailureHandler;

public final class g_2 implements ObjectPool.Factory, RewardListener, FailureHandler {
    /**
     * Appends the four strings in argument order, with nothing between them and no null checks of
     * its own.
     */
    public static void a(StringBuilder stringBuilder, String prefix, String middle, String packageName, String className) {
        stringBuilder.append(prefix);
        stringBuilder.append(middle);
        stringBuilder.append(packageName);
        stringBuilder.append(className);
    }

    @Override
    public final void f(Exception exc) {
    }

    @Override
    public final void d() {
        int flag = NorraDor.flag;
        // Runs when a rewarded ad grants its reward. The player always becomes big, whatever rewardPower
        // holds.
        Log.d("NorraDor", "Rewarded Ad: The user earned the reward.");
        // The save is read before any flag changes. When it is null, the powers last only for this
        // run and nothing is written.
        SaveGame saveGame = SaveStorage.current;
        Player.isBig = true;
        int i = PopupLayout.rewardPower;
        // A rewardPower of 1, 2 or 3 adds one extra power. Any other value grants only the big state.
        if (i == 1) {
            Player.hasFire = true;
        } else if (i == 2) {
            Player.hasStar = true;
        } else if (i == 3) {
            Player.hasSuit = true;
        }
        if (saveGame != null) {
            // Each stored flag copies the Player field after the update, so a power granted by an
            // earlier reward is saved as set too.
            saveGame.large = true;
            saveGame.fire = Player.hasFire;
            saveGame.frost = Player.hasStar;
            saveGame.shield = Player.hasSuit;
            saveGame.save();
        }
    }

    @Override
    public final Object get() {
        return new TouchableAction();
    }
}
