// Stand-in for Firebase Installations' persisted entry store (kept in memory).
package app.persist;

/**
 * Starts NOT_GENERATED; Firebase's empty store gives ATTEMPT_MIGRATION.
 */
public final class PersistedInstallation {
    public enum RegistrationStatus {
        ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR
    }

    private InstallationEntry entry = new InstallationEntry(null, RegistrationStatus.NOT_GENERATED, null);

    public synchronized InstallationEntry readEntry() {
        return entry;
    }

    public synchronized void write(InstallationEntry value) {
        entry = value;
    }
}
