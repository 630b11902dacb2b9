/*
 * Builds an AdsConfig from three ddMMyyyy dates (one past, one a year ahead, one unreadable) and
 * checks which feature shows, then checks that all-null dates still show ads.
 */
package com.ralroza.firebase.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A feature shows from its ddMMyyyy date on; a missing or unreadable date shows it. */
public class AdsConfigTest {
    @Test
    public void datesDecideWhatShows() {
        // Adding 366 days keeps the date in the future even across a leap day.
        String nextYear = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + 366L * 24 * 60 * 60 * 1000));
        AdsConfig config = new AdsConfig("01012018", nextYear, "2018-01-01x");
        assertTrue(config.shouldShowAds());
        assertFalse(config.shouldShowMoreApps());
        assertTrue(config.shouldShowOther());
        assertTrue(new AdsConfig(null, null, null).shouldShowAds());
    }
}
