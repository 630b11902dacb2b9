// Stand-in for Google Mobile Ads (AdRequest): no ad server here, a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code every load here fails with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
