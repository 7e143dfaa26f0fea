// Stand-in for the services SDK's Status: a result code and message, resolvable when r is set.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int code;
    public final String message;
    public final PendingIntent r;

    public Status(int code, String message, PendingIntent r, Object connectionResult) {
        this.code = code;
        this.message = message;
        this.r = r;
    }
}
