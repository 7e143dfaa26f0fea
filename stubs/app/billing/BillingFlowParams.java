// Stand-in for the billing library's purchase flow parameters.
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean packageNameSet;
    public Extra extraParams;
    public ArrayList skuList;
    public List productType;

    public static final class Extra {
    }
}
