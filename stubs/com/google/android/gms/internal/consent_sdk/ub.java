// Stand-in for the consent library's consent request runner: c runs its requests.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

public final class ub {
    public final Executor c = Runnable::run;
}
