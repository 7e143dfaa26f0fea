// Stand-in for the Play Games authenticator watcher: the stand-in player is always signed in, so it watches nothing.
package r4;

import android.content.Context;

public final class p_2 implements q_2 {
    public final Context context;

    public p_2(Context context) {
        this.context = context;
    }

    @Override
    public void a() {
    }
}
