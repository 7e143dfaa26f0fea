// Stand-in for the Play Core review service context: package name and the (in-process) store connection.
package review;

import android.content.Context;

import playcore.PlayLogger;
import playcore.ReviewServiceConnection;

public final class ReviewContext {
    public static final PlayLogger logger = new PlayLogger("ReviewService");
    public final Context context;
    public final String packageName;
    public final ReviewServiceConnection connection;

    public ReviewContext(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.connection = new ReviewServiceConnection(context);
    }
}
