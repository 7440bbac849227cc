// Stand-in for the billing library's PurchasesUpdatedListener (no registry here serves that
// library): the answer to a purchase flow; the stand-in answers unpaid (no purchases).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
