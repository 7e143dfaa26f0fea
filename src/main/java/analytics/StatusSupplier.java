/*
 * Groups a two-kind ValueSource with three static helpers. They close a resource without hiding an
 * earlier error, compare two values while tolerating null, and start a coroutine so that a startup
 * failure also completes the caller's continuation.
 */
package analytics;

import java.io.Closeable;
import java.util.List;

import coroutines.TaskCoroutine;
import dispatch.Resumer;
import functions.TwoArgFunction;
import launch.Config;
import results.Failures;
import results.NoValue;

public final class StatusSupplier implements ValueSource {
    public final int kind;

    @Override // analytics.ValueSource
    public Object get() {
        // Kind 0 returns a boxed boolean. Any other kind, such as the 1 used by DISPATCH_INTERVAL,
        // narrows the value with an int cast before boxing it.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((com.google.android.gms.internal.measurement.k5_2) com.google.android.gms.internal.measurement.j5_2.q.p.p).b());
            default:
                List entries = FlagDefaults.entries;
                return Integer.valueOf((int) com.google.android.gms.internal.measurement.t4_2.q.get().z());
        }
    }

    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no earlier error, a failure from close propagates unchanged through
                // sneakyThrow.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    // With an earlier error, a close failure is attached to it as suppressed and
                    // is not thrown, so the caller's original error is the one that surfaces.
                    ErrorUtils.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean equalsNullable(Object a, Object b) {
        if (a == b) {
            return true;
        }
        // For example, (null, null) is true through the identity test and (null, "x") is false.
        // ("x", new String("x")) falls through to equals and is true.
        return a != null && a.equals(b);
    }

    public static final void startCoroutine(TwoArgFunction block, TaskCoroutine receiver, TaskCoroutine completion) {
        try {
            Resumer.resumeCancellable(Config.intercept(Config.create(block, receiver, completion)), NoValue.INSTANCE);
        } catch (Throwable th) {
            // The completion is resumed with the wrapped failure before the throwable is rethrown,
            // so both the continuation and the direct caller see it.
            completion.resumeWith(Failures.wrap(th));
            throw th;
        }
    }

    public StatusSupplier(int kind) {
        this.kind = kind;
    }

    public static final StatusSupplier MEASUREMENT_ENABLED =
            new StatusSupplier(0);

    public static final StatusSupplier DISPATCH_INTERVAL =
            new StatusSupplier(1);

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
        // method never returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
