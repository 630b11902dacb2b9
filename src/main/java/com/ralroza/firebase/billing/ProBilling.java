/*
 * Tracks one pro SKU on top of BillingManager. Each purchase list it receives is written through
 * AppConfig.setProPurchased and then reported to the listener. This includes the empty list sent
 * when billing setup fails, which stores false.
 */
package com.ralroza.firebase.billing;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralroza.firebase.AppConfig;

import java.util.List;

public class ProBilling {
    private BillingManager billing;
    private ProStateListener listener;

    public ProBilling(@NonNull final Activity activity, ProStateListener listener) {
        this.listener = listener;
        this.billing = new BillingManager(activity,
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                new BillingManager.PurchaseListener() {
                    @Override
                    public void onPurchasesLoaded(List<String> skus) {
                        if (skus.contains("com.ralroza.gpsspeedometer.pro")) {
                            AppConfig.setProPurchased(activity, true);

                            if (ProBilling.this.listener != null)
                                ProBilling.this.listener.onProPurchased();

                        } else {
                            AppConfig.setProPurchased(activity, false);

                            if (ProBilling.this.listener != null)
                                ProBilling.this.listener.onProNotPurchased();
                        }
                    }
                });
    }

    public void purchase() {
        // No connection attempt is made here; when billing is not connected, the caller is told it
        // is unavailable.
        if (!billing.isConnected()) {
            if (listener != null) {
                listener.onBillingUnavailable();
            }
        } else {
            billing.purchase("com.ralroza.gpsspeedometer.pro");
        }
    }

    public void destroy() {
        billing.endConnection();
    }

    public interface ProStateListener {
        void onBillingUnavailable();
        void onProPurchased();
        void onProNotPurchased();
    }
}
