// Stand-in for Firebase Installations' persisted entry: id, registration status and auth token.
package app.persist;

public final class InstallationEntry {
    public final String id;
    public final PersistedInstallation.RegistrationStatus fixStatus;
    public final String authToken;

    public InstallationEntry(String id, PersistedInstallation.RegistrationStatus status, String authToken) {
        this.id = id;
        this.fixStatus = status;
        this.authToken = authToken;
    }

    public PersistedInstallation.RegistrationStatus getRegistrationStatus() {
        return fixStatus;
    }
}
