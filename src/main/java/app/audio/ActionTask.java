package app.audio;

import app.installations.FirebaseInstallationsClient;
import app.purchase.FlowCallback;
import app.purchase.InAppPurchaseFlow;

import com.norrador.NorraDor;

/**
 * Runs one of several deferred actions, selected by {@link #kind}, on {@link #target}.
 */
public final class ActionTask implements Runnable {

	public final int kind;

	/**
	 * Kind 0 needs a NorraDor, 1 an InAppPurchaseFlow, and any other kind a
	 * FirebaseInstallationsClient. A mismatch throws ClassCastException.
	 */
	public final Object target;

	public ActionTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				((NorraDor) target).playGames.signInWithUi();
				return;

			case 1: {
				final InAppPurchaseFlow flow = (InAppPurchaseFlow) target;
				flow.listener.register(new FlowCallback(flow));
				return;
			}

			default: {
				final FirebaseInstallationsClient firebaseInstallationsClient = (FirebaseInstallationsClient) target;
				firebaseInstallationsClient.refresh();
			}
		}
	}
}
