/*
 * Callback stub under the IGamesConnectCallbacks descriptor, holding the task source passed in.
 */
package app.flow;

public final class GamesConnectCallbackStub extends CallbackStub {
    public final g5.h_2 callback;

    public GamesConnectCallbackStub(GamesConnectClient gamesConnectClient, g5.h_2 taskSource) {
        super("com.google.android.gms.games.internal.connect.IGamesConnectCallbacks");
        this.callback = taskSource;
    }
}
