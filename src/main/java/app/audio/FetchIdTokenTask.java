/*
 * Runs one of two deferred jobs, picked by kind. Kind 0 loads a rewarded video on the activity's
 * ad banner; any other kind refreshes a Firebase installation. The refresh reads the stored entry
 * under locks. It then generates the entry locally, registers it with the server, or stops. It
 * persists the result and reports it as a token refresh, an error or completion.
 */
package app.audio;

import firebase.FirebaseApp;
import app.installations.FirebaseInstallationsClient;
import app.lock.CrossProcessLock;
import app.persist.InstallationEntry;
import app.persist.PersistedInstallation;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.norrador.NorraDor;

import java.io.IOException;

/** Runs a deferred rewarded ad load or a Firebase Installations refresh, selected by {@link #kind}. */
public final class FetchIdTokenTask implements Runnable {

	/** A {@code switch} case distinguishing what should be executed in the receiving object. */
	public final int kind;

	/** A pointer to an object receiving the {@code run} call. */
	public final Object target;

	public FetchIdTokenTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				((NorraDor) target).adBanner.loadRewardedVideo();
			} return;

			default: {

			final FirebaseInstallationsClient installations = (FirebaseInstallationsClient) target;
			final InstallationEntry applicationRef;
			// The in-process LOCK and the cross-process lock are both held while the entry is
			// read.
			synchronized (FirebaseInstallationsClient.LOCK) {
				FirebaseApp firebaseApp = installations.firebaseApp;
				firebaseApp.checkNotDeleted();
				// A cross-process lock guards reading the persisted entry.

				CrossProcessLock acquire = CrossProcessLock.acquire(firebaseApp
						.context);

				// The finally block releases the file lock even if readEntry throws. A null lock
				// from acquire is skipped.
				try {
					applicationRef = installations.persistedStore.readEntry();
				} finally {

					if (acquire != null) {
						acquire.release();
					}
				}
			}

			InstallationEntry value;
			try {
				// Entries with an error or unregistered status get a new local entry; valid
				// entries go to the server.
				if (applicationRef.getRegistrationStatus() == PersistedInstallation.RegistrationStatus
						.REGISTER_ERROR || applicationRef.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.UNREGISTERED) {
					value = installations.generateLocally(applicationRef);
				} else if (!installations.validator.isValid(applicationRef)) {
					// An entry the validator rejects ends the refresh with nothing persisted and
					// no listener notified.
					return;
				} else {
					value = installations.registerWithServer(applicationRef);
				}
			} catch (FirebaseInstallationsException e) {
				// A failed generate or register is reported once, and nothing is persisted.
				installations.notifyError(e);
				return;
			}

			installations.persistEntry(value);
			installations.updateState(applicationRef, value);

			// A REGISTERED result sends its auth token first and then still goes through the
			// outcome checks below.
			if (value.getRegistrationStatus() == PersistedInstallation.RegistrationStatus
					.REGISTERED) {
				installations.notifyTokenRefresh(value.authToken);
			}
			if (value.getRegistrationStatus() == PersistedInstallation.RegistrationStatus
					.REGISTER_ERROR) {
				installations.notifyError(new FirebaseInstallationsException());
			} else if (value.fixStatus == PersistedInstallation.RegistrationStatus.NOT_GENERATED || value.fixStatus == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
				installations.notifyError(new IOException("Installation ID could not be validated with the Firebase" +
						" servers (maybe it was deleted). Firebase Installations will need to" + " create a new Installation ID and auth token. Please" +
						" retry your last request."));
			} else {
				installations.notifyCompleted(value);
			}
			}
		}
	}
}
