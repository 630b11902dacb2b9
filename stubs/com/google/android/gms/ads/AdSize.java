// Stand-in for Google Mobile Ads (AdSize): no ad server here, so a size only names a banner slot.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
