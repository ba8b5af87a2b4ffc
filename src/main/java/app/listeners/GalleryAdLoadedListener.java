/*
 * Replaces the gallery's native ad on each load. It destroys the previous ad, stores the new one,
 * inflates the small layout and has the activity fill it. The filled view is then shown as the
 * only child of adContainer.
 */
package app.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.GalleryActivity;

public class GalleryAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final GalleryActivity activity;

    public GalleryAdLoadedListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater()
                .inflate(R.layout.small_native, null);
        this.activity.populateAdView(unifiedNativeAd, adView);
        // Clearing the container first leaves exactly one ad view in it after repeated loads.
        this.activity.adContainer.removeAllViews();
        this.activity.adContainer.addView(adView);

    }
}
