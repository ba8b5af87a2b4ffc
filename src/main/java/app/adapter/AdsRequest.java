/*
 * Volley string request that posts an ad event. Its form fields are built from the ad id, an event
 * type, the app's package name and a fixed ad_type of 3.
 */
package app.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AdsRequest extends StringRequest {
    public final AdsAdapter adapter;
    public final String adsId;
    public final String adType;

    public AdsRequest(AdsAdapter adapter, int method, String url
            , Response.Listener<String> listener, Response.ErrorListener errorListener, String adsId, String adType) {
        super(method, url, listener, errorListener);
        this.adapter=adapter;
        this.adsId=adsId;
        this.adType=adType;
    }

    @Override
    public Map<String,String> getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("ads_id", adsId);
        params.put("type", adType);
        params.put("app_package_name", adapter.context.getPackageName());
        params.put("ad_type", "3");
        return params;
    }

}
