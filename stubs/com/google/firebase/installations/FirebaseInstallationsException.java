// Stand-in for Firebase Installations' exception.
package com.google.firebase.installations;

/**
 * Fixed message; no status.
 */
public final class FirebaseInstallationsException extends Exception {
    public FirebaseInstallationsException() {
        super("Firebase Installations Service is unavailable.");
    }
}
