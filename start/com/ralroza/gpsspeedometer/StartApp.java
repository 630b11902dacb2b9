package com.ralroza.gpsspeedometer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.measure.the.speed.speedometer.R;
import com.ralroza.gpsspeedometer.activity.SpeedDisplay;
import com.ralroza.gpsspeedometer.service.GpsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way Android does, with Robolectric as the host: MainApplication, then the
 * launcher screen SpeedDisplay; the service intents it starts are handed to GpsService, and the
 * fixes of -Dfixes ("lat,lon,speed-m/s ..." one second apart; a short drive by default) stand in
 * for the GPS device. It then prints what SpeedDisplay shows and the dialogs that are open.
 * Run: mvn -B -q test -Dtest=StartApp [-Dfixes="..."]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String DRIVE = "48.85800,2.29450,0 48.85822,2.29450,24.5 48.85845,2.29450,25"
            + " 48.85868,2.29450,25.3 48.85890,2.29450,25";
    private static ServiceController<GpsService> service;
    private static int startId;

    /** Forgets the service of an earlier run (Robolectric keeps static state between runs). */
    public static void reset() {
        service = null;
        startId = 0;
    }

    /** Hands every intent started so far to the one GpsService, as Android's startService does. */
    public static GpsService deliverStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(GpsService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(service.get()).isStoppedBySelf()) {
                // Android destroys a started service once it stops itself.
                service.destroy();
                service = null;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return service == null ? null : service.get();
    }

    /** One fix from the GPS device, taken by the location manager at the given time. */
    public static void giveFix(double lat, double lon, float speed, long time) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setSpeed(speed);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000L);
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SpeedDisplay screen = Robolectric.buildActivity(SpeedDisplay.class).setup().get();
        deliverStartedServices();
        long time = System.currentTimeMillis();
        for (String fix : System.getProperty("fixes", DRIVE).trim().split("\\s+")) {
            String[] f = fix.split(",");
            giveFix(Double.parseDouble(f[0]), Double.parseDouble(f[1]), Float.parseFloat(f[2]), time += 1000);
            deliverStartedServices();
        }
        for (int id : new int[]{R.id.text_clock, R.id.speed, R.id.speed_unit, R.id.distance, R.id.speed_status}) {
            System.out.println(app.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) screen.findViewById(id)).getText());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
                TextView message = dialog.findViewById(android.R.id.message);
                System.out.println("dialog: " + (title == null ? "" : title.getText())
                        + (message == null ? "" : " - " + message.getText()));
            }
        }
    }
}
