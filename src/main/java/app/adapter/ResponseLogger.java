/*
 * Logs the server's reply to an ad click report; the cast holds because AdsRequest is a string
 * request.
 */
package app.adapter;

import android.util.Log;

import com.android.volley.Response;

public class ResponseLogger implements Response.Listener {

    public ResponseLogger(AdsAdapter adapter) {
    }

    @Override
    public void onResponse(Object response) {
        String resp = (String) response;
        Log.d("zxcc",""+resp);
    }

}
