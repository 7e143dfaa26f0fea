package games;

/**
 * Review-prompt and play counters shared by the activity, the screen controller and the player.
 */
public final class MainActivity {
    /** Time of the last review request, in milliseconds since the epoch; 0 before the first. */
    public static long lastReviewRequestTime;
    /** Levels finished at the flagpole in this process. */
    public static int levelsFinished;
    /** Player deaths in this process. */
    public static int playerDeaths;

    private MainActivity() {
    }
}
