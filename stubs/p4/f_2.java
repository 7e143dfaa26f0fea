// Stand-in for the Play Games service proxy: reads each request parcel and serves it from the in-memory games service.
package p4;

import android.os.Parcel;

import app.flow.BaseProxy;

import games.GamesService;

public final class f_2 extends BaseProxy {
    public static final int UNLOCK_ACHIEVEMENT = 5024;
    public static final int SUBMIT_SCORE = 5033;

    @Override
    public void transact(Parcel data, int code) {
        try {
            data.setDataPosition(0);
            q_2 callbacks = (q_2) data.readStrongBinder();
            switch (code) {
                case UNLOCK_ACHIEVEMENT:
                    GamesService.unlock(data.readString());
                    break;
                case SUBMIT_SCORE:
                    GamesService.submitScore(data.readString(), data.readLong());
                    break;
                default:
                    callbacks.onResult(8);
                    return;
            }
            callbacks.onResult(0);
        } finally {
            data.recycle();
        }
    }
}
