// Stand-in for the Play Billing client (PurchasesUpdatedListener): no store server here; hears the
// end of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
