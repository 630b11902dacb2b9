package com.ralroza.firebase.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.measure.the.speed.speedometer.R;
import com.ralroza.firebase.AppConfig;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.activity.SpeedDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The pro purchase against the billing stand-in, a store that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ProBillingTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Taps minimize, then "OK" (buy) in the premium dialog; returns that dialog. */
    private static AlertDialog tapBuy(SpeedDisplay screen) {
        screen.findViewById(R.id.btn_minimize).performClick();
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return premium;
    }

    private static ProBilling billing(SpeedDisplay screen) throws Exception {
        return (ProBilling) TestSupport.field(SpeedDisplay.class, "billingHelper").get(screen);
    }

    @Test
    public void unpaidStoreKeepsProOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Buying before billing setup has finished is refused with the error dialog.
        billing(Robolectric.buildActivity(SpeedDisplay.class).create().get()).purchase();
        assertEquals(app.getString(R.string.error) + "|" + app.getString(R.string.billing_not_initialized),
                TestSupport.dialogText());

        // A pro flag stored earlier is cleared once the store reports nothing owned.
        AppConfig.setProPurchased(app, true);
        SpeedDisplay screen = Robolectric.buildActivity(SpeedDisplay.class).setup().get();
        assertFalse(AppConfig.isProPurchased(app));

        // The purchase flow ends without pro and without an error.
        AlertDialog premium = tapBuy(screen);
        assertFalse(AppConfig.isProPurchased(app));
        assertSame(premium, ShadowDialog.getLatestDialog());

        // A pro purchase reaching the app is refused: the app's key is a placeholder.
        BillingManager store = (BillingManager) TestSupport.field(ProBilling.class, "billing").get(billing(screen));
        store.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(
                "{\"productId\":\"com.ralroza.gpsspeedometer.pro\",\"purchaseState\":0}", "c2lnbmVk")));
        assertFalse(AppConfig.isProPurchased(app));
    }
}
