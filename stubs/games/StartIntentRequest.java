// Stand-in for the Play Games request for the leaderboards screen intent.
package games;

public final class StartIntentRequest {
    public static final StartIntentRequest INSTANCE = new StartIntentRequest();

    private StartIntentRequest() {
    }
}
