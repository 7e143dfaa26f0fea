// Stand-in for Firebase Installations: ids are made locally; there is no server to register with.
package app.installations;

import android.util.Log;

import app.persist.InstallationEntry;
import app.persist.PersistedInstallation;

import com.google.firebase.installations.FirebaseInstallationsException;

import firebase.FirebaseApp;

import java.util.UUID;

/**
 * Ids here are plain UUID strings, unlike Firebase Installations' 22-character base64 ids, and
 * registerWithServer always throws, never returning a registered entry.
 */
public final class FirebaseInstallationsClient {
    public static final Object LOCK = new Object();

    public interface Validator {
        boolean isValid(InstallationEntry entry);
    }

    public final FirebaseApp firebaseApp;
    public final PersistedInstallation persistedStore = new PersistedInstallation();
    public final Validator validator = entry -> entry.id != null;

    public FirebaseInstallationsClient(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    public InstallationEntry generateLocally(InstallationEntry entry) {
        return new InstallationEntry(UUID.randomUUID().toString(), PersistedInstallation.RegistrationStatus.UNREGISTERED, null);
    }

    public InstallationEntry registerWithServer(InstallationEntry entry) throws FirebaseInstallationsException {
        throw new FirebaseInstallationsException();
    }

    public void persistEntry(InstallationEntry entry) {
        persistedStore.write(entry);
    }

    public void updateState(InstallationEntry previous, InstallationEntry current) {
    }

    public void notifyTokenRefresh(String authToken) {
    }

    public void notifyCompleted(InstallationEntry entry) {
        Log.d("FirebaseInstallations", "installation " + entry.id);
    }

    public void notifyError(Exception e) {
        Log.w("FirebaseInstallations", e.getMessage());
    }

    public void refresh() {
    }
}
