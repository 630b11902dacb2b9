/*
 * Checks the plain helpers of Utils: unit conversions, rounding to one decimal including NaN and
 * infinity, and how the speed unit and the warning sound URI are read from Preferences.
 */
package com.ralroza.gpsspeedometer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralroza.gpsspeedometer.util.Preferences.PrefKeys;
import com.ralroza.gpsspeedometer.util.Preferences.PrefValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void convertsUnitsAndRoundsToOneDecimal() {
        // 10 m/s × 3.6 = 36 km/h; 10 m/s is about 22.37 mph, which rounds to 22.4.
        assertEquals(36.0, Utils.roundToOneDecimal(Utils.mpsToKmh(10)), 0);
        assertEquals(22.4, Utils.roundToOneDecimal(Utils.mpsToMph(10)), 0);
        // One mile is exactly 1609.344 m; the tolerances allow for floating-point error.
        assertEquals(1.0, Utils.metersToMiles(1609.344), 1e-6);
        assertEquals(1.5, Utils.metersToKilometers(1500), 1e-12);
        // HALF_UP on the exact binary value: 2.25 is exact, 0.15 is stored slightly below.
        assertEquals(2.3, Utils.roundToOneDecimal(2.25), 0);
        // A negative tie rounds away from zero, as HALF_UP does.
        assertEquals(-2.3, Utils.roundToOneDecimal(-2.25), 0);
        assertEquals(0.1, Utils.roundToOneDecimal(0.15), 0);
        // NaN and infinity have no decimal form and come back as 0.0.
        assertEquals(0.0, Utils.roundToOneDecimal(Double.NaN), 0);
        assertEquals(0.0, Utils.roundToOneDecimal(Double.POSITIVE_INFINITY), 0);
    }

    @Test
    public void speedUnitAndWarningSoundFollowTheirPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        // The URI the default warning sound setting resolves to.
        String builtIn = "android.resource://" + app.getPackageName() + "/2131623936";
        assertFalse(Utils.isSpeedUnitMph());
        assertEquals(builtIn, Utils.getWarningSoundUri(app));

        // The unit comparison is case-sensitive, so an upper-case mph value still counts as km/h.
        Preferences.putString(PrefKeys.keySpeedUnit, PrefValues.valueMph.toUpperCase());
        assertFalse(Utils.isSpeedUnitMph());
        Preferences.putString(PrefKeys.keySpeedUnit, PrefValues.valueMph);
        assertTrue(Utils.isSpeedUnitMph());

        Preferences.putString(PrefKeys.keyWarningSound, PrefValues.valueSoundCustom);
        // Choosing the custom sound before any custom URI is stored gives an empty result, not the
        // built-in sound.
        assertEquals("", Utils.getWarningSoundUri(app));
        Preferences.putString(PrefKeys.keyWarningSoundCustom, "content://media/external/audio/media/7");
        assertEquals("content://media/external/audio/media/7", Utils.getWarningSoundUri(app));
        // Switching back to default gives the built-in URI even though a custom URI is still
        // stored.
        Preferences.putString(PrefKeys.keyWarningSound, PrefValues.valueSoundDefault);
        assertEquals(builtIn, Utils.getWarningSoundUri(app));
    }
}
