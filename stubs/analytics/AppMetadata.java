// Stand-in for the measurement SDK's app metadata parcel.
package analytics;

public final class AppMetadata {
    public String packageName;
    public boolean measurementEnabled;
}
