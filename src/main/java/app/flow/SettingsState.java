/*
 * Process-wide mutable consent flags, shared through the single INSTANCE.
 */
package app.flow;

public final class SettingsState {
    public static final SettingsState INSTANCE = new SettingsState();
    public boolean consentGranted;
    public boolean consentRequired;
}
