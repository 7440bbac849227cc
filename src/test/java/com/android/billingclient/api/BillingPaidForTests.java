package com.android.billingclient.api;

/**
 * Test-only switch of the billing stand-in (stubs/): with a token set, a purchase flow answers OK
 * with one purchase and consumeAsync consumes it. Only tests call this; no main code can.
 */
public class BillingPaidForTests {
    public static void set(String purchaseToken) {
        BillingClient.paidForTests = purchaseToken == null ? null : new Purchase(purchaseToken);
    }
}
