// Stand-in for the Play Games leaderboard submit-score request.
package app.flow;

import android.os.Parcel;

import tasks.TaskCompletionSource;
import tasks.TaskImpl;

public final class ScoreSubmission implements TaskFactory, c4.k_2 {
    public final String leaderboardId;
    public final int score;

    public ScoreSubmission(String leaderboardId, int score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public TaskImpl createRequest(com.google.android.gms.common.api.b_2 api) {
        c4.l_2.a_2 builder = c4.l_2.a();
        builder.a = this;
        builder.d = 6702;
        return api.c(1, builder.a());
    }

    @Override
    public void accept(Object client, Object source) {
        p4.f_2 service = (p4.f_2) ((p4.c_2) client).w();
        Parcel data = service.obtainData();
        ParcelUtils.writeStrongBinder(data, new p4.q_2((TaskCompletionSource) source));
        data.writeString(leaderboardId);
        data.writeLong(score);
        service.transact(data, p4.f_2.SUBMIT_SCORE);
    }
}
