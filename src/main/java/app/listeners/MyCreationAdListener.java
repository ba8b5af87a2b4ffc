/*
 * Ignores its MyCreationActivity argument and does nothing when an ad fails to load.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.ralraro.collagemaker.activity.MyCreationActivity;

public class MyCreationAdListener extends AdListener {
    public MyCreationAdListener(MyCreationActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {


    }
}
