/*
 * Volley error callback for ad click reports; it writes the error's message to the debug log, and
 * nothing is retried or shown.
 */
package app.adapter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorLogger implements Response.ErrorListener {

    public ErrorLogger(AdsAdapter adapter) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        new StringBuilder("Error While getting Interstitial Response: ").append(error.toString());
        Log.d("zxcc",""+error.getMessage());
    }

}
