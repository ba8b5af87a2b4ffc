package app.listeners;

import c.b.b.p;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

/**
 * The constructor argument and the response are both ignored.
 */
public class InterstitialResponseListener implements p.b_2 {
    public InterstitialResponseListener(InterstitialAdHome interstitialAdHome) {

    }

    @Override
    public void a(Object adsInfo) {
        // The response is not used.
    }

}
