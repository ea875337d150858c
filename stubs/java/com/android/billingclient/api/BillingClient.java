// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient): a store whose
// player pays for nothing. Every product can be looked up, but a billing flow ends USER_CANCELED,
// so queries find no purchase, unless a test sets buyOnNextFlow: only then does the next flow
// buy. Purchases are kept in memory for the process, shared by all clients like one Play account.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    /** Test hook: when a test sets it, the next billing flow buys its product (then it clears). */
    public static volatile boolean buyOnNextFlow;

    /** The account's purchases, each as the JSON a Purchase is read from. */
    private static final List<String> purchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Play Billing connects asynchronously; this stub reports OK at once, on the caller's
        // thread, and never calls onBillingServiceDisconnected.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        // Every requested id gets details here, whether or not such a product exists; Play Billing
        // returns only products it knows.
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen appears: the listener hears the outcome synchronously, before the OK
        // result is returned.
        if (!buyOnNextFlow) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            return new BillingResult(BillingResponseCode.OK, "");
        }
        buyOnNextFlow = false;
        List<Purchase> bought = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            ProductDetails product = item.getProductDetails();
            String json;
            try {
                json = new JSONObject()
                        .put("productIds", new JSONArray().put(product.getProductId()))
                        .put("productType", product.getProductType())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("acknowledged", false)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            synchronized (purchases) {
                purchases.add(json);
            }
            bought.add(new Purchase(json, ""));
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        for (JSONObject purchase : purchasesOfType(params.getProductType())) {
            owned.add(new Purchase(purchase.toString(), ""));
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned);
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params,
            PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        for (JSONObject purchase : purchasesOfType(params.getProductType())) {
            history.add(new PurchaseHistoryRecord(purchase.toString(), ""));
        }
        responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), history);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        // None of these calls checks isReady, unlike Play Billing, which answers
        // SERVICE_DISCONNECTED without a connection.
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (purchases) {
            for (int i = 0; i < purchases.size(); i++) {
                try {
                    JSONObject purchase = new JSONObject(purchases.get(i));
                    if (purchase.getString("purchaseToken").equals(params.getPurchaseToken())) {
                        purchases.set(i, purchase.put("acknowledged", true).toString());
                        code = BillingResponseCode.OK;
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(code, ""));
    }

    private static List<JSONObject> purchasesOfType(String productType) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (purchases) {
            for (String json : purchases) {
                try {
                    JSONObject purchase = new JSONObject(json);
                    if (purchase.getString("productType").equals(productType)) {
                        found.add(purchase);
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return found;
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        Builder() {
        }

        /** The stand-in never leaves a purchase pending, so the parameters change nothing. */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Play Billing throws here without a listener or without pending purchases enabled; this
         * stub builds either way.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface ProductType {

        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {

        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
