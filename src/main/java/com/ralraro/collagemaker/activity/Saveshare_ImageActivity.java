/*
 * onCreate reads the saved file's path and the chooser label from the Intent, shows the decoded
 * file, wires back and share, and fires one native ad request. The ad comes back through
 * NativeAdLoadedListener and SaveShareAdListener, which are given this activity, and
 * populateNativeAdView binds a loaded ad into a UnifiedNativeAdView. Sharing passes a FileProvider
 * content Uri with a read grant, so the receiving app needs neither a file path nor storage
 * permission.
 */
package com.ralraro.collagemaker.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;

import java.io.File;

import app.listeners.NativeAdLoadedListener;
import app.listeners.SaveShareAdListener;

/**
 * Shows the picture just saved (path in the "image" extra), shares it through the FileProvider,
 * and shows a native ad below it. "storePath" names the kind of picture for the share chooser.
 */
public class Saveshare_ImageActivity extends AppCompatActivity {

    public UnifiedNativeAd nativeAd;
    public FrameLayout nativeAdContainer;
    public String imagePath;
    public String storePath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_saveshare_image);
        imagePath = getIntent().getStringExtra("image");
        storePath = getIntent().getStringExtra("storePath");
        ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file must lie under a root this provider authority declares, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(Saveshare_ImageActivity.this, "com.ralraro.collagemaker.provider", new File(imagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // storePath becomes the chooser's title.
                startActivity(Intent.createChooser(share, storePath));
            }
        });
        nativeAdContainer = (FrameLayout) findViewById(R.id.nativeAdContainer);
        // The ad unit id comes from a string resource; a new loader is built and fired on every
        // onCreate.
        new AdLoader.Builder(this, getResources().getString(R.string.small_native_ad)).forUnifiedNativeAd(new NativeAdLoadedListener(this)).withAdListener(new SaveShareAdListener(this)).build().loadAd(new AdRequest.Builder().build());
    }

    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each subview is registered with the ad view before it is filled, so the SDK can track
        // clicks on it.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the space of a missing body or button in the layout, while a missing
            // icon below collapses with GONE.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, so the ad is bound to views already registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
