// Stand-in for the billing library's product details query: the product ids asked for.
package billing;

import java.util.List;

public final class SkuDetailsParams {
    public List skuList;
}
