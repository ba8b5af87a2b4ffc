/*
 * Replaces the main screen's native ad on each load. It destroys the previous ad, stores the new
 * one, inflates the ad layout and has the activity fill it. The filled view is then shown as the
 * only child of newAdContainer.
 */
package app.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.MainActivity;

public class MainAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater()
                .inflate(R.layout.unifiednativead, null);
        this.activity.populateNativeAdView(unifiedNativeAd, adView);
        // Clearing the container first leaves exactly one ad view in it after repeated loads.
        this.activity.newAdContainer.removeAllViews();
        this.activity.newAdContainer.addView(adView);

    }

    public MainAdLoadedListener(MainActivity activity1) {
        this.activity = activity1;
    }
}
