/*
 * Fetches in-house ad data with a Volley GET to AppConfig.inHouseAdsUrl and keeps the raw response
 * string in a static field. Through that field, hasAd can tell any caller whether a response has
 * arrived. launch opens InterstitialAdHome with FLAG_ACTIVITY_NEW_TASK, which lets it start from a
 * non-activity Context.
 */
package app.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.common.AppConfig;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

public class InterstitialAdLoader {
    public Context context;
    /**
     * Shared by all instances. It is null until a request succeeds.
     */
    public static String adResponse;

    public InterstitialAdLoader(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public static void launch(Context context) {
        context.startActivity(new Intent(context, InterstitialAdHome.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    public static boolean hasAd() {
        return adResponse != null;
    }

    public void loadAd() {
        // Method 0 is a GET request.
        StringRequest jsonObjectRequest = new StringRequest(0, AppConfig.inHouseAdsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                setAdUrl((String) response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure clears any earlier response, so hasAd returns false afterwards.
                adResponse = null;

            }
        });
        // Each call creates a new request queue.
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }

    public void setAdUrl(String adUrl) {
        adResponse = adUrl;
    }

}
