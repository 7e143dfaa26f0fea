// Stand-in for the measurement SDK's client of the remote service (no service is bound here).
package analytics;

public final class RemoteServiceClient {
    public RemoteService service;
    public final Object owner;

    public RemoteServiceClient(Object owner) {
        this.owner = owner;
    }

    public void afterCall() {
    }
}
