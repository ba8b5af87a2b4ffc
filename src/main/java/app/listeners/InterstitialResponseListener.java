/*
 * Raw Volley response listener for InterstitialAdHome. It keeps no reference to the activity and
 * does nothing with results.
 */
package app.listeners;

import com.android.volley.Response;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

public class InterstitialResponseListener implements Response.Listener {
    public InterstitialResponseListener(InterstitialAdHome interstitialAdHome) {

    }

    @Override
    public void onResponse(Object adsInfo) {
        // The response is not used.
    }

}
