/*
 * When a native ad arrives for the save-and-share screen, it replaces the ad the activity held. It
 * then inflates a fresh ad view, lets the activity fill it and swaps it into the ad container.
 */
package app.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.Saveshare_ImageActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Saveshare_ImageActivity activity;

    public NativeAdLoadedListener(Saveshare_ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
        // Destroy the previously shown ad before replacing it.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        // Inflated with no parent; addView below attaches it after the container is emptied, so
        // only one ad view is shown.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.customunifiednativead, null);
        activity.populateNativeAdView(unifiedNativeAd, adView);
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
    }
}
