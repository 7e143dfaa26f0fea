// Stand-in for the Play Core review manager as the review flow sees it: the handler for its result receiver.
package review;

import android.os.Handler;
import android.os.Looper;

public class ReviewClient {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
