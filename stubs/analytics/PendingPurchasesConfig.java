// Stand-in for the billing library's pending-purchases setting (a flags value).
package analytics;

public final class PendingPurchasesConfig {
    public final int flags;

    public PendingPurchasesConfig(int flags) {
        this.flags = flags;
    }
}
