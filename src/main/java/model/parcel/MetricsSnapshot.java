/*
 * Abstract read-only view of a minimum, a maximum, a ratio and an active flag.
 */
package model.parcel;

public abstract class MetricsSnapshot {
    public abstract int getMinimum();

    public abstract int getMaximum();

    public abstract double getRatio();

    public abstract boolean isActive();
}
