// Stand-in for the ad service's com.google.android.gms.ads.MobileAds (AdMob is not served here):
// keeps the application id it was initialised with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    /**
     * Only stores the id; the SDK also starts its services here.
     */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
