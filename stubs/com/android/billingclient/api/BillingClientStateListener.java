// Stand-in for the billing library's BillingClientStateListener (no registry here serves that
// library): the setup callbacks the app implements.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
