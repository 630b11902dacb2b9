/*
 * Connects to Google Play Billing, keeps the list of purchased SKUs and hands it to a listener.
 * Fresh purchases arrive through onPurchasesUpdated, and purchases cached by Play arrive through
 * queryPurchases. Both pass the same filter: the state must be purchased and the signature must
 * verify against the public key. Each billing call goes through runWhenConnected, which runs it at
 * once or opens a connection first. The connected flag is set only by the connection callbacks and
 * is the only record of connection state.
 */
package com.ralroza.firebase.billing;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BillingManager implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private final PurchaseListener listener;
    private final Activity activity;
    private List<String> purchasedSkus = new ArrayList<>();
    private final String publicKey;
    private boolean connected;

    public BillingManager(final Activity activity, String key, PurchaseListener listener) {
        this.activity = activity;
        this.publicKey = key;
        this.listener = listener;
        // The manager registers itself as the purchases listener, so completed billing flows
        // arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this.activity).setListener(this).build();
        startConnection(new Runnable() {
            @Override
            public void run() {
                queryPurchases();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Error responses, including a cancelled flow, and null lists deliver nothing to the
        // listener.
        if (responseCode == BillingResponse.OK && purchases != null) {
            // The list is rebuilt from each batch, and the listener receives this same list
            // object. A later update therefore clears and refills what the listener was given.
            purchasedSkus.clear();
            for (Purchase purchase : purchases) {
                try {
                    JSONObject o = new JSONObject(purchase.getOriginalJson());
                    // A purchase state of 0 means the item is purchased
                    if (o.getInt("purchaseState") == 0) addPurchase(purchase);
                } catch (Exception e) {
                    addPurchase(purchase);
                }
            }
            listener.onPurchasesLoaded(purchasedSkus);
        }
    }

    private void addPurchase(Purchase purchase) {
        // Purchases that fail verification are dropped without any notice.
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) return;
        purchasedSkus.add(purchase.getSku());
    }

    private boolean verifySignature(String signedData, String signature) {
        // A key that still contains this marker makes verification throw an unchecked exception
        // instead of returning false.
        if (publicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "BASE_64_ENCODED_PUBLIC_KEY");
        }

        boolean result;

        try {
            result = SignatureVerifier.verifyPurchase(publicKey, signedData, signature);
        } catch (IOException e) {
            // Key parsing throws this when the key spec is invalid, and it counts as a failed
            // verification.
            return false;
        }

        return result;
    }

    /**
     * Initiate the billing flow for an in-app item.
     *
     * @param sku — the SKU of the in-app item as published in the developer console.
     */
    public void purchase(final String sku) {
        purchaseWithType(sku, SkuType.INAPP);
    }

    public void purchaseWithType(final String sku, final String billingType) {
        // A null old SKU means a plain purchase rather than a subscription upgrade.
        launchPurchaseFlow(sku, null, billingType);
    }

    /**
     * Initiate the billing flow for an item of the given type.
     *
     * @param sku — the SKU of the product to be purchased
     * @param oldSku — sku id of old subscription to be upgraded
     * @param billingType — subs or inapp
     */
    public void launchPurchaseFlow(final String sku, final String oldSku, final String billingType) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setSku(sku)
                        .setType(billingType)
                        .setOldSku(oldSku)
                        .build());
            }
        });
    }

    /**
     * Query in-app purchases and deliver the result through the listener
     */
    public void queryPurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(SkuType.INAPP);
                // Passed through onPurchasesUpdated so that cached purchases get the same state
                // and signature filtering as new ones.
                onPurchasesUpdated(purchasesResult.getResponseCode(), purchasesResult.getPurchasesList());
            }
        });
    }

    /**
     * Runs the task now if connected, otherwise after connecting
     */
    private void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            // If setup fails, the task never runs, and the listener gets an empty list instead.
            startConnection(runnable);
        }
    }

    public void startConnection(final Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponse) {
                if (billingResponse == BillingResponse.OK) {
                    connected = true;
                    if (onConnected != null) onConnected.run();
                } else if (listener != null) {
                    // The empty list tells the listener that nothing was confirmed as purchased.
                    listener.onPurchasesLoaded(Collections.<String>emptyList());
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Cleared so that the next runWhenConnected opens a new connection before it runs
                // its task.
                connected = false;
            }
        });
    }

    public void endConnection() {
        // The client is ended and nulled only when it is ready; otherwise it is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public interface PurchaseListener {
        void onPurchasesLoaded(List<String> purchasedSkus);
    }
}
