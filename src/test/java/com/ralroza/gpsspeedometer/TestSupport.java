package com.ralroza.gpsspeedometer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralroza.feedback.RetrofitClient;
import com.ralroza.gpsspeedometer.service.GpsService;
import com.ralroza.gpsspeedometer.util.HistoryDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: Robolectric keeps the app's static state from one test to the next. */
public final class TestSupport {
    public static void reset() throws Exception {
        noOutsideNetwork();
        StartApp.reset();
        field(HistoryDatabase.class, "instance").set(null, null);
        field(RetrofitClient.class, "retrofit").set(null, null);
        ((List<?>) field(GpsService.class, "listeners").get(null)).clear();
        // ButterKnife turns clicks back on from a message that an earlier test's looper may drop.
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
    }

    /** The user has granted location and the GPS is on. */
    public static void locationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Glide's icon loads (the exit dialog) fail at once instead of reaching an outside host. */
    private static void noOutsideNetwork() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    throw new IOException("no outside network in tests: " + url.getHost());
                }
            } : null);
        } catch (Error alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work the screen started is done. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the list out at the given height, so that its rows are bound as on a screen. */
    public static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /** Title and message of the newest dialog shown, as the user reads them. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        return (title == null ? "" : title.getText()) + "|" + (message == null ? "" : message.getText());
    }

    public static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
