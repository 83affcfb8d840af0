// Stand-in for the Facebook ad SDK: no ad loads.
package com.facebook.ads;

/**
 * Offers only BANNER_HEIGHT_50, while the SDK's AdSize has other sizes too.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
