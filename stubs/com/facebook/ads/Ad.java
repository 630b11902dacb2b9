// Stand-in for Facebook Audience Network (Ad): no ad server here; names the ad in listener calls.
package com.facebook.ads;

public interface Ad {
}
