/*
 * Wraps the in-app billing consume call behind a singleton that AppModule provides.
 */
package com.veltaren.android.controller;

import com.android.vending.billing.InAppBilling;

public class PaymentController {

    /**
     * Consumes the purchase in the app store; throws with the store's message when it fails.
     */
    public void consume(String transactionId, String productId) {
        InAppBilling.consume(transactionId, productId);
    }
}
