/*
 * Ignores its MainActivity argument and does nothing when an ad fails to load.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.ralraro.collagemaker.activity.MainActivity;

public class MainAdListener extends AdListener {
    public MainAdListener(MainActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {


    }
}
