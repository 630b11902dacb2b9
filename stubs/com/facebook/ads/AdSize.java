// Stand-in for Facebook Audience Network (AdSize): no ad server here, so a size only names a
// banner slot.
package com.facebook.ads;

public class AdSize {
    /** The 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
