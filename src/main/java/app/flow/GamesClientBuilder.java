/*
 * Factory for the GamesConnect API. It casts the untyped options to GamesConnectOptions, which
 * must be their type, and builds a GamesConnectServiceClient from them.
 */
package app.flow;

import android.content.Context;
import android.os.Looper;

public final class GamesClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.e_2 a(Context context, Looper looper, e4.c_2 clientSettings, Object obj, c4.y_2 connectionCallbacks, c4.y_2 failedListener) {
        GamesConnectOptions options = (GamesConnectOptions) obj;
        return new GamesConnectServiceClient(context, looper, clientSettings, options, connectionCallbacks, failedListener);
    }
}
