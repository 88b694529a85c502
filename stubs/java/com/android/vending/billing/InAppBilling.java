package com.android.vending.billing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app store's billing: it holds no purchase unless a test's own call adds one,
 * and refuses to consume any other as not owned.
 */
public class InAppBilling {

    private static final Map<String, String> purchases = new ConcurrentHashMap<String, String>();

    public static void addPurchase(String transactionId, String productId) {
        purchases.put(transactionId, productId);
    }

    public static void consume(String transactionId, String productId) {
        if (!productId.equals(purchases.get(transactionId))) {
            throw new IllegalStateException("Item not owned: " + productId);
        }
        purchases.remove(transactionId);
    }
}
