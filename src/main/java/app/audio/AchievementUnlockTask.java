/*
 * Asks the Play Games client to unlock one achievement, picked by index. Indexes 0 to 17 each map
 * to a fixed achievement id in the switch. Any other index leaves the id null, so run returns
 * before touching the SDK. With an id, run checks GamesSdkInitializer.initialized, gets the client
 * for the application, and passes it a PerlinNoise built from the id, wrapped in ClientTask kind
 * 0. ScreenController.unlockAchievement queues this task on the UI thread only when
 * GameSettings.isAdModeDefault() is true.
 */
package app.audio;

import app.flow.ApiComponents;
import app.flow.ClientTask;
import app.flow.GamesClientFactory;
import app.flow.GamesSdkInitializer;
import app.flow.PerlinNoise;
import checks.Preconditions;

import com.norrador.NorraDor;

/** Unlocks a specific Google Play achievement. */
public final class AchievementUnlockTask implements Runnable {

	public final NorraDor activity;
	/**
	 * Only 0 to 17 select an achievement; run ignores every other value.
	 */
	public final int achievementIndex;

	public AchievementUnlockTask(NorraDor activity, int achievementIndex) {
		this.activity = activity;
		this.achievementIndex = achievementIndex;
	}

	@Override
	public final void run() {
		final NorraDor activity = this.activity;
		final int achievementIndex = this.achievementIndex;
		String achievementId = null;

		switch (achievementIndex) {
			case 0:
				achievementId = "CgkI5q7VjJ0OEAIQAg";
				break;
			case 1:
				achievementId = "CgkI5q7VjJ0OEAIQAw";
				break;
			case 2:
				achievementId = "CgkI5q7VjJ0OEAIQBA";
				break;
			case 3:
				achievementId = "CgkI5q7VjJ0OEAIQEA";
				break;
			case 4:
				achievementId = "CgkI5q7VjJ0OEAIQEQ";
				break;
			case 5:
				achievementId = "CgkI5q7VjJ0OEAIQEg";
				break;
			case 6:
				achievementId = "CgkI5q7VjJ0OEAIQEw";
				break;
			case 7:
				achievementId = "CgkI5q7VjJ0OEAIQFA";
				break;
			case 8:
				achievementId = "CgkI5q7VjJ0OEAIQFQ";
				break;
			case 9:
				achievementId = "CgkI5q7VjJ0OEAIQFg";
				break;
			case 10:
				achievementId = "CgkI5q7VjJ0OEAIQAQ";
				break;
			case 11:
				achievementId = "CgkI5q7VjJ0OEAIQCQ";
				break;
			case 12:
				achievementId = "CgkI5q7VjJ0OEAIQCg";
				break;
			case 13:
				achievementId = "CgkI5q7VjJ0OEAIQCw";
				break;
			case 14:
				achievementId = "CgkI5q7VjJ0OEAIQDA";
				break;
			case 15:
				achievementId = "CgkI5q7VjJ0OEAIQDQ";
				break;
			case 16:
				achievementId = "CgkI5q7VjJ0OEAIQDg";
				break;
			case 17:
				achievementId = "CgkI5q7VjJ0OEAIQDw";
				break;
			default:
				break;
		}

		// For example, index 18 or -1 reaches the default case, so no client call is made.
		if (achievementId == null) {
			return;
		}

		NorraDor activity2 = activity.playGames.activity;
		Preconditions.checkState(
				"PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
				GamesSdkInitializer.initialized);
		ApiComponents optionalClient = GamesClientFactory.getClient(
				GamesSdkInitializer.getApplication());
		// The request is built from the achievement id alone; the activity is not passed on.
		PerlinNoise unlockRequest = new PerlinNoise(achievementId);
		optionalClient.getOptionalClient(new ClientTask(0, unlockRequest));
	}
}
