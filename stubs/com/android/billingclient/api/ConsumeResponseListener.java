// Stand-in for the billing library's ConsumeResponseListener (no registry here serves that
// library): the answer to consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
