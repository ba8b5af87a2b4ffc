/*
 * Shows a grid of promoted apps fetched from a remote JSON feed and turns the back action into an
 * exit dialog that can carry a native ad. onCreate styles the status bar, starts the feed request
 * through loadImages, and starts a native ad load whose callbacks go to listener classes given
 * this activity. The feed response fills images and installs an AdsAdapter in a three-column grid.
 * Back presses never leave directly: showExitDialog builds a fresh dialog each time, embeds
 * nativeAd through populateAdView when hasNativeAd is set, and its two buttons either send the
 * task to the background or open MainActivity.
 */
package com.ralraro.collagemaker.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.ItemInfo;
import app.adapter.AdsAdapter;
import app.common.AppConfig;
import app.listeners.CustomAdListener;
import app.listeners.CustomAdLoadedListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomAdActivity extends AppCompatActivity {
    public Button cancelButton;
    public AlertDialog dialog;
    public Button saveButton;
    /**
     * Gate for showExitDialog: nativeAd is only read and bound while this is true, so the two must
     * be set together.
     */
    public boolean hasNativeAd;
    /**
     * Promoted apps parsed from the feed and given to the AdsAdapter; nothing here clears it, so
     * entries only accumulate.
     */
    public ArrayList<ItemInfo> images = new ArrayList<>();
    public AdsAdapter adapter;
    public UnifiedNativeAd nativeAd;
    public RecyclerView recyclerView;
    public ImageView backView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_ad);
        // setStatusBarColor exists only from API 21, so the window is left untouched on older
        // devices.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }
        recyclerView = findViewById(R.id.recyclergrid);
        backView = findViewById(R.id.ivBackview);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The SDK is initialised before the native ad request built below is sent.
        MobileAds.initialize(this, getResources().getString(R.string.ads_id));
        // The feed request is queued before the ad load starts; both complete asynchronously and
        // in either order.
        loadImages();
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.small_native_ad));
        // Loaded ads and load events go to listener objects that receive this activity, not to
        // inline handlers.
        builder.forUnifiedNativeAd(new CustomAdLoadedListener(this));
        builder.withAdListener(new CustomAdListener(this));
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Static accessor the feed response callback uses to reach the grid.
     */
    public static RecyclerView getRecyclerView(CustomAdActivity activity) {
        return activity.recyclerView;
    }

    /**
     * Maps the layout's ad_* views onto the ad view's asset slots, fills them from the ad, and
     * calls setNativeAd last, once every slot is filled. Optional assets decide visibility: a null
     * body or call to action makes that view invisible, while a null icon sets the icon view to
     * GONE. The headline view must be a TextView, since it is cast without a check.
     */
    public final void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(4);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(4);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(8);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(0);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Returns true when the package manager knows the package; only the NameNotFoundException
     * thrown for an unknown name gives false, and any other exception propagates.
     */
    @SuppressLint("WrongConstant")
    public boolean isPackageInstalled(String str) {
        try {
            getApplicationContext().getPackageManager().getPackageInfo(str, 1);
            return true;

        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Back never closes the screen directly; it opens the exit dialog, and any exception while
     * building it is printed and swallowed, so the press then does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            showExitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every call and overwrites the dialog, saveButton and cancelButton
     * fields with it.
     */
    public final void showExitDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.saveeeydaikog, null);
        saveButton = (Button) inflate.findViewById(R.id.btn_save11);
        cancelButton = (Button) inflate.findViewById(R.id.btn_can11);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.new_ads);
        // Ad binding is wrapped so that any failure there is ignored and the dialog still opens,
        // just without the ad.
        try {
            // With no ad ready, the frame keeps whatever the layout holds; with one, the frame is
            // cleared first so the ad view is its only child.
            if (hasNativeAd) {
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.unifiednativead, null);
                populateAdView(nativeAd, unifiedNativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        } catch (Exception unused) {

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        builder.setCancelable(true);
        dialog = builder.create();
        // Colour 0 is fully transparent, so only the inflated layout draws the dialog's look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The dialog is shown only while the activity is not finishing; the listeners are attached
        // after show, which works because clicks can only arrive later.
        if (!CustomAdActivity.this.isFinishing()) {
            dialog.show();
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save closes the dialog, sends the whole task to the background and finishes this
                // screen.
                dialog.dismiss();
                moveTaskToBack(true);
                CustomAdActivity.this.finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel opens MainActivity and closes the dialog but does not finish this
                // activity, so it stays on the back stack.
                CustomAdActivity.this.startActivity(new Intent(CustomAdActivity.this.getApplicationContext(), MainActivity.class));
                dialog.dismiss();
            }
        });
    }

    // Fetches the promoted apps and shows those that are not installed yet
    public void loadImages() {
        // Queues a string request for the in-house ads URL on a new Volley queue; Volley delivers
        // the response on the main thread, so the callback can touch the grid directly.
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(0, AppConfig.inHouseAdsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String obj) {
                String str = (String) obj;
                // Parsing is one try block: a missing "data" array or a missing "url" key throws,
                // stops the loop there and keeps items already added; e.g. if the third of five
                // entries lacks "url", at most two items survive.
                if (str != null) {
                    try {
                        JSONArray optJSONArray = new JSONObject(str).optJSONArray("data");
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject jSONObject = optJSONArray.getJSONObject(i);
                            // Apps already installed on the device are skipped.
                            if (!isPackageInstalled(jSONObject.optString("package_name").toString())) {
                                String obj2 = jSONObject.optString("single_image").toString();
                                // An entry needs a usable image: empty strings and the literal
                                // text "null", which optString returns for a JSON null, are
                                // dropped.
                                if (obj2 != null && !obj2.isEmpty() && !obj2.equals("null")) {
                                    ItemInfo itemInfo = new ItemInfo();
                                    itemInfo.image = obj2;
                                    itemInfo.id = jSONObject.optString("id");
                                    itemInfo.link = jSONObject.getString("url");
                                    jSONObject.optString("package_name").toString();
                                    images.add(itemInfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is built even when parsing failed or the body was null, so once any
                // response arrives the grid gets an adapter, possibly empty, with three columns.
                try {
                    AdsAdapter adsAdapter = new AdsAdapter(getApplicationContext(), images);
                    adapter = adsAdapter;
                    getRecyclerView(CustomAdActivity.this).setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                    getRecyclerView(CustomAdActivity.this).setAdapter(adapter);
                    adapter.notifyItemRangeChanged(0, 1, images.size());
                } catch (Exception unused) {
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so a failed feed request leaves images empty and the grid
            // without an adapter.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

}
