/*
 * Replaces the creations screen's native ad on each load. It destroys the previous ad, stores the
 * new one, inflates the small layout and has the activity fill it. The filled view is then shown
 * as the only child of adContainer.
 */
package app.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.MyCreationActivity;

public class MyCreationAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MyCreationActivity activity;

    public MyCreationAdLoadedListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.small_native, null);
        activity.populateAdView(unifiedNativeAd, adView);
        // Clearing the container first leaves exactly one ad view in it after repeated loads.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
    }
}
