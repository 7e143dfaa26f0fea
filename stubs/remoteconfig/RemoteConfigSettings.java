// Stand-in for the remote config settings (minimum fetch interval in seconds).
package remoteconfig;

public final class RemoteConfigSettings {
    public final long minimumFetchInterval;

    public RemoteConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static final class Builder {
        public long minimumFetchInterval = com.google.firebase.remoteconfig.internal.c_2.i;
    }
}
