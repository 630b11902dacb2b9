/*
 * Drives MoreAppsDialog on a started SpeedDisplay with an open count of 2. The first showIfDue
 * only counts. The second is due but offline, so it shows nothing. The third shows the dialog.
 * After cancelDialog the count begins again, so the dialog returns on the second call.
 */
package com.ralroza.firebase.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralroza.firebase.AppConfig;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.activity.SpeedDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** MoreAppsDialog shows on the call that reaches its open count, then counts again. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsDialogTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void showsWhenTheOpenCountIsReached() {
        SpeedDisplay screen = Robolectric.buildActivity(SpeedDisplay.class).setup().get();
        // Whatever SpeedDisplay showed on start is kept, to prove that the first, not yet due call
        // opens no new dialog.
        Dialog welcome = ShadowDialog.getLatestDialog();
        MoreAppsDialog dialog = new MoreAppsDialog(screen,
                AppConfig.parseMoreApps(screen, "[{\"appName\":\"B\",\"packageName\":\"b.app\"}]"));
        dialog.setOpenCountLimit(2);

        assertFalse(dialog.showIfDue());
        assertEquals(welcome, ShadowDialog.getLatestDialog());
        // Due but offline: not shown, and the next call tries again.
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is saved so it can be put back after the offline call.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(dialog.showIfDue());
        shadowOf(cm).setActiveNetworkInfo(online);
        assertTrue(dialog.showIfDue());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog.cancelDialog();
        // The count starts over.
        assertFalse(dialog.showIfDue());
        assertTrue(dialog.showIfDue());
    }
}
