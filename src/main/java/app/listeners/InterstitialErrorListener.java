package app.listeners;

import c.b.b.p;
import c.b.b.t;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

/**
 * Errors end here and change no state. The constructor argument is unused.
 */
public class InterstitialErrorListener implements p.a_2 {
    public InterstitialErrorListener(InterstitialAdHome interstitialAdHome) {

    }

    @Override
    public void a(t error) {
        // The message is built but not logged.
        String errorMessage = "Error While getting Interstitial Response: " + error.toString();


    }
}
