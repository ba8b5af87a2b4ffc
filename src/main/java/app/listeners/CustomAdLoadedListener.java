/*
 * On each loaded native ad, destroys the activity's previous ad and stores the new one. It then
 * inflates an ad view, has the activity fill it, and sets hasNativeAd.
 */
package app.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.CustomAdActivity;

public class CustomAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final CustomAdActivity activity;

    public CustomAdLoadedListener(CustomAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroying the old ad before overwriting the field keeps only one live ad held by the
        // activity.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater()
                .inflate(R.layout.unifiednativead, null);
        this.activity.populateAdView(unifiedNativeAd, adView);
        this.activity.hasNativeAd = true;

    }
}
