// Stand-in for the billing library's product details: its JSON (type, packageName).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** The product type, e.g. "inapp". */
    public String a() {
        return b.optString("type");
    }
}
