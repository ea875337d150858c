// Stand-in for Google Play Billing (com.android.billingclient.api.Purchase): read from the
// purchase's JSON, as the real one is.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        try {
            this.parsed = new JSONObject(jsonPurchaseInfo);
        } catch (JSONException e) {
            // Play Billing's constructor throws the checked JSONException instead.
            throw new IllegalArgumentException(e);
        }
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        // Play Billing also falls back to a single productId key; this reads only productIds.
        JSONArray ids = parsed.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    public int getPurchaseState() {
        return parsed.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return parsed.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public @interface PurchaseState {

        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
