// Stand-in for the Play Games achievements and leaderboards screens: a blank screen (extra "screen" names which).
package games;

import android.app.Activity;

public final class GamesScreenActivity extends Activity {
}
