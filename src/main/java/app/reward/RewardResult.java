package app.reward;

/** What happened to a rewarded-video offer, for the analytics event. */
public final class RewardResult {
    public boolean started;
}
