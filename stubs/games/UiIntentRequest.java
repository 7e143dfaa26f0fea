// Stand-in for the Play Games request for the achievements screen intent.
package games;

public final class UiIntentRequest {
    public static final UiIntentRequest INSTANCE = new UiIntentRequest();

    private UiIntentRequest() {
    }
}
