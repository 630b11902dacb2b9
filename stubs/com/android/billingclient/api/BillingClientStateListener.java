// Stand-in for the Play Billing client (BillingClientStateListener): no store server here; hears
// the end of connection setup.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponse);

    void onBillingServiceDisconnected();
}
