// Stand-in for the Play Core connection to the store's review service: an in-process service on the main looper.
package playcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ReviewServiceConnection {
    public final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewServiceConnection(Context context) {
        this.context = context;
    }

    public Handler getHandler() {
        return handler;
    }
}
