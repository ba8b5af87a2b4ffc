// Stand-in for the ad service's com.google.android.gms.ads.formats.UnifiedNativeAd (AdMob is not
// served here): one plain test ad whose headline names its ad unit id.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class UnifiedNativeAd {
    public final String adUnitId;
    public boolean destroyed;
    /**
     * Fixed orange icon and canned text, where the SDK's ad carries the served creative's assets.
     */
    public final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.rgb(255, 152, 0)));

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Test ad " + adUnitId;
    }

    public String getBody() {
        return "Test ad body";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
