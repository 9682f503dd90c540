// Stand-in for Audience Network's Ad (an ad service, not rebuilt): what its listener callbacks name.
package com.facebook.ads;

/**
 * Declares nothing here, unlike the SDK's Ad, which has loadAd and destroy.
 */
public interface Ad {
}
