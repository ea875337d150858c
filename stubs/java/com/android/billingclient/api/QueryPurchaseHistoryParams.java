// Stand-in for Google Play Billing (com.android.billingclient.api.QueryPurchaseHistoryParams).
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {

    private final String productType;

    QueryPurchaseHistoryParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return productType;
    }

    public static final class Builder {

        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Play Billing throws if no product type was set; this stub does not.
         */
        public QueryPurchaseHistoryParams build() {
            return new QueryPurchaseHistoryParams(productType);
        }
    }
}
