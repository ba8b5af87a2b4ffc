/*
 * Volley string request that sends form parameters for an ad lookup: the ad id, the type, the
 * app's package name and a fixed ad_type value.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

import java.util.HashMap;
import java.util.Map;

public class InterstitialRequest extends StringRequest {
    public final InterstitialAdHome home;
    public final int adsId;
    public final String type;

    /**
     * method, url and both listeners go to StringRequest unchanged.
     */
    public InterstitialRequest(InterstitialAdHome interstitialAdHome, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id, String type) {
        super(method, url, listener, errorListener);
        this.home = interstitialAdHome;
        this.adsId = id;
        this.type = type;
    }

    /**
     * Volley uses getParams to build the body of POST and PUT requests only, so these values are
     * not sent when the method is GET.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Each call builds a new map from the stored fields.
        params.put("ads_id", String.valueOf(this.adsId));
        params.put("type", this.type);
        params.put("app_package_name", this.home.getPackageName());
        params.put("ad_type", "3");
        return params;
    }
}
