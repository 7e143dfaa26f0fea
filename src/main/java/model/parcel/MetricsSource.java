/*
 * Abstract read-only view of a code, a count and an enabled flag.
 */
package model.parcel;

public abstract class MetricsSource {
    public abstract int getCode();

    public abstract int getCount();

    public abstract boolean isEnabled();
}
