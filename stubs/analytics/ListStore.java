// Stand-in for the measurement SDK's registry of flag readers (read to make sure it is initialised).
package analytics;

import java.util.ArrayList;
import java.util.List;

public final class ListStore {
    public static final List entries = new ArrayList();

    private ListStore() {
    }
}
