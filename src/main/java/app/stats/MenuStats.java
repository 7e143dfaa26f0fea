package app.stats;

/** Pause-menu choices made in this run: restarts of a level or the boss level, and exits. */
public final class MenuStats {
    public static int restarts;
    public static int bossRestarts;
    public static int exits;
}
