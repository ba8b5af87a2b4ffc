/*
 * Handles a tap on an ad. It posts a click report for the item's id with type 1, then opens the
 * item's link in whatever app handles it.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.volley.toolbox.Volley;

import app.common.AppConfig;

public class OpenLinkClickListener implements View.OnClickListener {

    public final AdsAdapter adapter;
    public final int position;

    public OpenLinkClickListener(AdsAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        String uri = adapter.items.get(position).link;
        String itemId = adapter.items.get(position).id;

        // Method 1 is a POST, and a new request queue is made on every tap.
        Volley.newRequestQueue(adapter.context).add(new AdsRequest(adapter, 1, AppConfig.addClickUrl
                , new ResponseLogger(adapter), new ErrorLogger(adapter), itemId, "1"));

        // Any failure to parse or open the link is swallowed; by then the click report has already
        // been queued.
        try{
            Uri uriLink = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriLink);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }catch(Exception e){}

    }

}
