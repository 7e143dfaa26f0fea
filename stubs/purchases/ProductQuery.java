// Stand-in for the billing library's purchases query: its response listener.
package purchases;

import java.util.List;

public final class ProductQuery {

    private ProductQuery() {
    }

    public interface Listener {
        void onResult(List purchases);
    }
}
