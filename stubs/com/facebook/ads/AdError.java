// Stand-in for Facebook Audience Network (AdError): no ad server here, so no fill is the only error.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
