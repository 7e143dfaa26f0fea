// Stand-in for the ads SDK's client settings (no settings are served here, so every key reads null).
package adclient;

public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();

    public final Flags flags = new Flags();

    public static final class Flags {
        public Object a(String key) {
            return null;
        }
    }
}
