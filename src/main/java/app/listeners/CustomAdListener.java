/*
 * Ignores its CustomAdActivity argument and does nothing when an ad fails to load.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.ralraro.collagemaker.activity.CustomAdActivity;

public class CustomAdListener extends AdListener {
    public CustomAdListener(CustomAdActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
