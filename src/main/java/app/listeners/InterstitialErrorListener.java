/*
 * Volley error callback for InterstitialAdHome requests. It keeps no reference to the activity and
 * changes no app state.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

public class InterstitialErrorListener implements Response.ErrorListener {
    public InterstitialErrorListener(InterstitialAdHome interstitialAdHome) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message is built but not logged.
        String errorMessage = "Error While getting Interstitial Response: " + error.toString();


    }
}
