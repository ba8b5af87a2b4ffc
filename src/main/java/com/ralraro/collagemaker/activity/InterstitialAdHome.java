/*
 * onCreate parses the JSON text in InterstitialAdLoader.adResponse, walks its data array in order
 * and uses isPackageInstalled to skip entries whose app is present. The first remaining entry's
 * single_image goes through AdImageLoader into imageView, and a tap on it calls openAd, which
 * queues a click report through Volley before opening the entry's url. The close button only
 * finishes the activity.
 */
package com.ralraro.collagemaker.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.collage.InterstitialAdLoader;
import app.common.AppConfig;
import app.listeners.GlideRequestListener;
import app.listeners.InterstitialErrorListener;
import app.listeners.InterstitialRequest;
import app.listeners.InterstitialResponseListener;

import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ralraro.collagemaker.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full-screen in-house ad: the image of one promoted app that is not installed, taken from the
 * response InterstitialAdLoader stored. A tap reports the click and opens the app's link.
 */
public class InterstitialAdHome extends AppCompatActivity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.interstitial_ad_home);
        imageView = findViewById(R.id.ad_image);
        findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Any failure, such as a null or malformed response or a missing data array, is caught and
        // logged, leaving the image empty; close still works because it is wired before this
        // block.
        try {
            JSONArray data = new JSONObject(InterstitialAdLoader.adResponse).optJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // Final so the click listener below can still read this entry after onCreate
                // returns.
                final JSONObject ad = data.getJSONObject(i);
                if (!isPackageInstalled(ad.optString("package_name"))) {
                    new AdImageLoader(this).load(ad.optString("single_image"));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAd(ad.optInt("id"), ad.optString("url"));
                        }
                    });
                    // Stops at the first match, so at most one ad is shown; if every app is
                    // installed, no image or tap handler is set.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // Throws NameNotFoundException for a package not on the device, which is the only path
            // to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public void openAd(int id, String link) {
        // The report is queued first and runs in the background, so opening the link never waits
        // for it; request method 1 is Volley's POST.
        Volley.newRequestQueue(getApplicationContext()).add(new InterstitialRequest(this, 1, AppConfig.addClickUrl,
                new InterstitialResponseListener(this), new InterstitialErrorListener(this), id, "1"));
        try {
            // A link with no app to handle it throws, is caught and logged, and the activity stays
            // open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the ad image into the outer activity's view; GlideRequestListener stretches it.
     */
    public static class AdImageLoader {
        public final InterstitialAdHome outer;

        public AdImageLoader(InterstitialAdHome outer) {
            this.outer = outer;
        }

        public void load(String image) {
            // Glide ties the load to the activity's lifecycle.
            Glide.with(outer).load(image).listener(new GlideRequestListener(this)).into(outer.imageView);
        }
    }
}
