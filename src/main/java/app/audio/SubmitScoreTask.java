/*
 * Submits one score to a Play Games leaderboard. It picks the leaderboard id from string resources
 * by scoreType and checks GamesSdkInitializer.initialized. It then gets the games client for the
 * application and hands it a ScoreSubmission wrapped in ClientTask kind 0.
 * ScreenController.submitScore queues it on the UI thread only when GameSettings.isAdModeDefault()
 * is true.
 */
package app.audio;

import app.flow.ApiComponents;
import app.flow.ClientTask;
import app.flow.GamesClientFactory;
import app.flow.GamesSdkInitializer;
import app.flow.ScoreSubmission;
import checks.Preconditions;

import com.norrador.R;
import com.norrador.NorraDor;

/** Submits a score to one of the Play Games leaderboards. */
public final class SubmitScoreTask implements Runnable {

	public final NorraDor activity;

	public final int scoreType;
	public final int scoreValue;

	public SubmitScoreTask(NorraDor activity, int scoreType, int score) {
		this.activity = activity;
		this.scoreType = scoreType;
		this.scoreValue = score;
	}

	@Override
	public final void run() {
		final NorraDor activity = this.activity;
		final int scoreType = this.scoreType;
		final int score = this.scoreValue;
		NorraDor inner = activity;
		String leaderboardId;
		// 1 selects the coins board and 2 the enemies board; 0, 3 or any other value falls to the
		// score board.
		switch (scoreType) {
			case 1:
				leaderboardId = inner.getString(R.string.leaderboard_coins);
				break;
			case 2:
				leaderboardId = inner.getString(R.string.leaderboard_enemies);
				break;
			default:
				leaderboardId = inner.getString(R.string.leaderboard_score);
				break;
		}
		NorraDor activity2 = inner.playGames.activity;
		Preconditions.checkState(
				"PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
				GamesSdkInitializer.initialized);
		ApiComponents optionalClient = GamesClientFactory.getClient(
				GamesSdkInitializer.getApplication());
		// The score is passed on exactly as given to the constructor.
		ScoreSubmission submission = new ScoreSubmission(leaderboardId, score);
		optionalClient.getOptionalClient(new ClientTask(0, submission));
	}
}
