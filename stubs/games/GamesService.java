// Stand-in for the Play Games service: the player is signed in; unlocks and scores are kept in memory.
package games;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class GamesService {
    /** Achievement ids in the order they were first unlocked. */
    public static final List<String> unlockedAchievements = new ArrayList<>();
    /** Every score submitted, in order. */
    public static final List<Score> submittedScores = new ArrayList<>();

    public static final class Score {
        public final String leaderboardId;
        public final long score;

        Score(String leaderboardId, long score) {
            this.leaderboardId = leaderboardId;
            this.score = score;
        }
    }

    private GamesService() {
    }

    public static synchronized void unlock(String achievementId) {
        Log.d("PlayGames", "unlock " + achievementId);
        if (!unlockedAchievements.contains(achievementId)) unlockedAchievements.add(achievementId);
    }

    public static synchronized void submitScore(String leaderboardId, long score) {
        Log.d("PlayGames", "submitScore " + leaderboardId + " " + score);
        submittedScores.add(new Score(leaderboardId, score));
    }
}
