// Stand-in for the ads library's earned-reward listener; d() is called when the user earns the reward.
package app.ads;

public interface RewardListener {
    void d();
}
