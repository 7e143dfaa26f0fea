// Stand-in for the Play Games manager started at SDK initialisation (nothing to start here).
package p4;

import android.app.Application;

public final class k_2 {
    public final Application application;

    private k_2(Application application) {
        this.application = application;
    }

    public static k_2 a(Application application) {
        return new k_2(application);
    }

    public void b() {
    }
}
