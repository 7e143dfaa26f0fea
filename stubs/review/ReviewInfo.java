// Stand-in for the Play Core ReviewInfo: the confirmation intent of one review flow.
package review;

import android.app.PendingIntent;

public final class ReviewInfo {
    public final PendingIntent confirmationIntent;
    public final boolean skipped;

    public ReviewInfo(PendingIntent confirmationIntent, boolean skipped) {
        this.confirmationIntent = confirmationIntent;
        this.skipped = skipped;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public PendingIntent getConfirmationIntent() {
        return confirmationIntent;
    }
}
