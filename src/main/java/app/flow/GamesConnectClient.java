/*
 * Client for the "GamesConnect.API" API. Its static descriptor ties that name to
 * GamesClientBuilder and a client key. signIn wraps a SignInStepResult in a ResultRelay, builds it
 * into call 6737 and submits it through c.
 */
package app.flow;

import android.content.Context;

import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity;

public final class GamesConnectClient extends com.google.android.gms.common.api.b_2 {
    public static final com.google.android.gms.common.api.a_2 GAMES_CONNECT_API;

    static {
        com.google.android.gms.common.api.a_2.f_2 clientKey = new com.google.android.gms.common.api.a_2.f_2();
        GamesClientBuilder gamesClientBuilder = new GamesClientBuilder();
        com.google.android.gms.common.api.a_2 api = new com.google.android.gms.common.api.a_2("GamesConnect.API", gamesClientBuilder, clientKey);
        GAMES_CONNECT_API = api;
    }

    public final g5.x_2 signIn(SignInStepResult signInStepResult, boolean autoResolve) {
        c4.l_2.a_2 builder = c4.l_2.a();
        builder.a = new ResultRelay(this, signInStepResult);
        builder.d = 6737;
        builder.b = autoResolve;
        c4.q0_2 call = builder.a();
        // autoResolve both marks the call through builder.b and picks the mode passed to c. True
        // gives c(1, call) and false gives c(2, call).
        if (autoResolve) {
            return c(1, call);
        }
        return c(2, call);
    }

    public GamesConnectClient(Context context, PlayGamesAppShortcutsActivity activity, com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.c_2 options, com.google.android.gms.common.api.b_2.a_2 settings) {
        super(context, activity, api, options, settings);
    }
}
