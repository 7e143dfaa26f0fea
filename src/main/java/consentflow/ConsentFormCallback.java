package consentflow;

import android.util.Log;

import consent.form.ConsentFormPresenter;

/** Listener for the privacy settings form: nothing changes in the game once it is dismissed. */
public final class ConsentFormCallback implements ConsentFormPresenter.FormDismissListener {

    @Override
    public final void onDismissed() {
        Log.d("NorraDor", "Privacy settings form dismissed.");
    }
}
