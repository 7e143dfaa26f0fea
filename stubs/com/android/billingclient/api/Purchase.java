// Stand-in for the billing library's purchase: its JSON (purchaseState, acknowledged, purchaseToken, orderId).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }
}
