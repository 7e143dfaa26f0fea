// Stand-in for the billing library's product details listener.
package billing;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(List skuDetails);
}
