/*
 * Ignores its Saveshare_ImageActivity argument and does nothing when an ad fails to load.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.ralraro.collagemaker.activity.Saveshare_ImageActivity;

public class SaveShareAdListener extends AdListener {
    public SaveShareAdListener(Saveshare_ImageActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {



    }
}
