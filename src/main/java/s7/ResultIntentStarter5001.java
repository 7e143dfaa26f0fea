/*
 * Success callback for PlayGamesHelper.signInWithUi: it casts the task result to an Intent and
 * starts it from the helper's activity with request code 5001.
 */
package s7;

import android.content.Intent;

import com.norrador.NorraDor;

import tasks.OnSuccessListener;

public final class ResultIntentStarter5001 implements OnSuccessListener {
    public final PlayGamesHelper owner;

    public ResultIntentStarter5001(PlayGamesHelper owner) {
        this.owner = owner;
    }

    @Override // OnSuccessListener
    public final void onSuccess(Object obj) {
        Intent intent = (Intent) obj;
        NorraDor norraDor = this.owner.activity;
        norraDor.startActivityForResult(intent, 5001);
    }
}
