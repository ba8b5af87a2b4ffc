/*
 * Ignores its GalleryActivity argument and does nothing when an ad fails to load.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.ralraro.collagemaker.activity.GalleryActivity;

public class GalleryAdListener extends AdListener {
    public GalleryAdListener(GalleryActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
