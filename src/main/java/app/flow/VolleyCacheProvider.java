/*
 * Reuses two untyped fields across several interfaces, and each method casts them to what it
 * needs. a() lazily builds and caches a File for a volley folder under the context's cache
 * directory. b() builds an o6_2 from a held application and component. c() applies a value keyed
 * by the string in context, and e_5 passes a stored event and throwable to a listener. Which
 * constructor was used decides which methods can run.
 */
package app.flow;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.ads.bl2;
import com.google.android.gms.internal.ads.ey1;
import com.google.android.gms.internal.ads.hy1;
import com.google.android.gms.internal.ads.ly0;
import com.google.android.gms.internal.ads.pj2;
import com.google.android.gms.internal.ads.sg;
import com.google.android.gms.internal.ads.zx1;
import com.google.android.gms.internal.consent_sdk.o6_2;
import com.google.android.gms.internal.consent_sdk.ob;
import com.google.android.gms.internal.consent_sdk.pb;
import com.google.android.gms.internal.consent_sdk.qb;
import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.o7_2;

import java.io.File;

public final class VolleyCacheProvider implements sg, ly0, pb, b8_2 {
    public Object cacheFile;
    public Object context;

    public VolleyCacheProvider(Object obj, Object obj2) {
        this.cacheFile = obj;
        this.context = obj2;
    }

    @Override
    public File a() {
        // Only the first call builds the File object, and later calls return the cached one.
        // context must be a Context here.
        if (((File) this.cacheFile) == null) {
            this.cacheFile = new File(((Context) this.context).getCacheDir(), "volley");
        }
        return (File) this.cacheFile;
    }

    @Override
    public Object b() {
        Application application = (Application) ((qb) this.cacheFile).p;
        com.google.android.gms.internal.consent_sdk.j_2 component = (com.google.android.gms.internal.consent_sdk.j_2) ((ob) this.context).b();
        return new o6_2(application, component);
    }

    @Override
    public com.google.android.gms.internal.consent_sdk.c_2 c(o7_2 value) {
        com.google.android.gms.internal.consent_sdk.c_2 copy = ((com.google.android.gms.internal.consent_sdk.c_2) this.cacheFile).e();
        // The value is applied to the object returned by e(), and that object, not the held one,
        // is returned.
        copy.h((String) this.context, value);
        return copy;
    }

    @Override
    public void e_5(Object obj) {
        hy1 listener = (hy1) obj;
        zx1 event = (zx1) this.cacheFile;
        listener.q((ey1) event.p, event.q, (Throwable) this.context);
    }

    public VolleyCacheProvider(bl2 bl2Var, int[] iArr) {
        // The bl2 value is stored only after passing through pj2.p, while the array is kept in
        // context as given.
        this.cacheFile = pj2.p(bl2Var);
        this.context = iArr;
    }

    /**
     * Leaves both fields null, so they must be assigned before any method runs.
     */
    public VolleyCacheProvider() {
    }
}
