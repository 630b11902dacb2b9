/*
 * Checks the distance text that GpsService sends to its listeners as fixes add up. Below a
 * kilometre it reads in metres, then in kilometres, and from the first fix after the unit
 * preference turns to mph, in miles.
 */
package com.ralroza.gpsspeedometer.service;

import static org.junit.Assert.assertEquals;

import com.ralroza.gpsspeedometer.StartApp;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsServiceDistanceTextTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.locationOn();
    }

    @Test
    public void distanceShowsMetersThenKilometersAndMilesInMph() {
        final List<String> texts = new ArrayList<>();
        // Keeps only DISTANCE_CODE events, with their first data item as text.
        GpsService.addListener((type, data) -> {
            if (type == GpsService.DISTANCE_CODE) texts.add(String.valueOf(data[0]));
        });
        // requestStats starts the service by intent, and the next line hands that intent to
        // GpsService before any fix arrives.
        GpsService.requestStats(RuntimeEnvironment.getApplication());
        StartApp.deliverStartedServices();
        long time = 1000000;
        // About 111 m per 0.001 degree of latitude.
        StartApp.giveFix(0, 0, 10, time);
        StartApp.giveFix(0.0089, 0, 10, time += 1000);
        StartApp.giveFix(0.0181, 0, 10, time += 1000);
        Preferences.putString(Preferences.PrefKeys.keySpeedUnit, Preferences.PrefValues.valueMph);
        StartApp.giveFix(0.0271, 0, 10, time += 1000);
        // The distance is cumulative: about 984 m, then 0.0181° ≈ 2.0 km, then 0.0271° ≈ 3.0 km,
        // which is 3.0 / 1.609 ≈ 1.9 mi.
        assertEquals("[984.1 m, 2.0 km, 1.9 mi]", texts.toString());
    }
}
