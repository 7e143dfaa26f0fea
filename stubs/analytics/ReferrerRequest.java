// Stand-in for the measurement SDK's install-referrer request (package name and the requesting client).
package analytics;

public final class ReferrerRequest {
    public static final class Client {
        public final AnalyticsService service;

        public Client(AnalyticsService service) {
            this.service = service;
        }
    }

    public final Client client;
    public final String packageName;

    public ReferrerRequest(Client client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }
}
