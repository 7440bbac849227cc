// Stand-in for the billing library's Purchase (no registry here serves that library): a purchase
// and its token. Its constructor is package-private: the stand-in itself never makes one, and no
// main code can.
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
