// Stand-in for the billing library's purchase-flow callback bound to one flow (not reached by the game).
package app.purchase;

public final class FlowCallback {
    public final InAppPurchaseFlow flow;

    public FlowCallback(InAppPurchaseFlow flow) {
        this.flow = flow;
    }
}
