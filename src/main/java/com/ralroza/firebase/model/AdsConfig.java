/*
 * Holds three ddMMyyyy date strings, filled by Gson through the SerializedName keys or by the
 * constructor, and reports whether each date has passed. Each shouldShow method is a thin call to
 * isDatePassed, so all three dates follow the same parsing rule.
 */
package com.ralroza.firebase.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdsConfig {

    @SerializedName("dateShowAds")
    private String dateShowAds;

    @SerializedName("dateShowMoreApps")
    private String dateShowMoreApps;

    @SerializedName("dateShowOther")
    private String dateShowOther;

    public AdsConfig(String adsDate, String moreAppsDate, String other) {
        this.dateShowAds = adsDate;
        this.dateShowMoreApps = moreAppsDate;
        this.dateShowOther = other;
    }

    public boolean shouldShowAds() {
        return isDatePassed(dateShowAds);
    }

    public boolean shouldShowMoreApps() {
        return isDatePassed(dateShowMoreApps);
    }

    public boolean shouldShowOther() {
        return isDatePassed(dateShowOther);
    }

    /**
     * Parses with a new formatter on each call, so no formatter state is shared between callers.
     * For example, "01022020" parses to midnight, 1 February 2020, local time, which is before now
     * and gives true. Any failure to parse is caught and also gives true, so the feature shows.
     */
    public boolean isDatePassed(String dateShow) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        Date now = new Date();
        try {
            Date date = dateFormat.parse(dateShow);
            return date.before(now);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public String toString() {
        return "AdsConfig{" +
                "dateShowAds='" + dateShowAds + '\'' +
                ", dateShowMoreApps=" + dateShowMoreApps +
                ", dateShowOther=" + dateShowOther +
                '}';
    }
}
