/*
 * Runs a single-photo editing screen. It loads the image path passed in the launching intent into
 * a GPU-rendered preview and sizes that preview from the image's pixel dimensions. The user can
 * apply either a preset filter from a horizontal list or one slider adjustment at a time. A row of
 * tool buttons switches which control panel is visible and which button icon shows as pressed.
 * Each filter or slider change replaces the preview's current filter. Saving goes through a
 * confirmation dialog: the rendered result is written to the pictures folder, the share screen
 * opens with the saved path, and then an interstitial ad is shown or requested.
 */
package com.ralraro.collagemaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.InterstitialAdLoader;
import com.ralraro.collagemaker.R;
import app.adapter.FilterAdapter;
import app.common.AppConfig;
import app.common.Utils;
import app.collage.core.model.FilterItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Acts as the listener for all five sliders, the filter list and the six tool buttons, so each
 * callback dispatches on the view id or list position it is given.
 */
public class MainPhotoEditingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, FilterAdapter.FilterSelectListener, View.OnClickListener {

    public GPUImageView gpuImageView;
    public ImageView filterButton, brightnessButton, contrastButton, blurButton, saturationButton, hueButton, doneButton, backButton;
    public LinearLayout filterLayout, brightnessLayout, contrastLayout, vignetteLayout, saturationLayout, sharpLayout;
    public SeekBar brightnessSeekbar, contrastSeekbar, vignetteSeekbar, saturationSeekbar, sharpSeekbar;
    public TextView brightnessText, contrastText, vignetteText, saturationText, sharpText;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public FilterAdapter filterAdapter;
    /**
     * Scratch values shared by every slider case in onProgressChanged: each case overwrites the
     * range and recomputes the value before using it, so nothing carries over between sliders.
     */
    public float filterValue, minValue, maxValue;
    /**
     * Holds this screen so anonymous listeners and the filter adapter can use it as their context.
     */
    public Activity activity = this;
    public InterstitialAd interstitialAd;
    /**
     * The folder, file name and full path are filled in when Save is tapped and read later by the
     * save callback to pass the path to the share screen.
     */
    public String fileName = "";
    public ArrayList<FilterItem> filters = new ArrayList<>();
    public String savedPath = "";
    public String folderName = "";

    @Override
    public void onBackPressed() {
        // Closes the screen before notifying ExitHelper; the back arrow in the toolbar goes
        // through this same path.
        finish();
        ExitHelper.onActivityClosed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_collage_activity_photo_editing2);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }
        // Starts the interstitial request as soon as the screen opens, so an ad may already be
        // loaded by the time the user saves.
        initInterstitialAd();
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimageView);
        filterButton = (ImageView) findViewById(R.id.filternew);
        brightnessButton = (ImageView) findViewById(R.id.brightnessnew);
        contrastButton = (ImageView) findViewById(R.id.contastnew);
        blurButton = (ImageView) findViewById(R.id.blurselect);
        saturationButton = (ImageView) findViewById(R.id.saturationnew);
        hueButton = (ImageView) findViewById(R.id.huenew);
        filterButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
        saturationButton.setOnClickListener(this);
        hueButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        // Scrolls the preset filter list sideways.
        layoutManager = new LinearLayoutManager(this, 0, false);
        recyclerView.setLayoutManager(layoutManager);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        // Fills the area not covered by the image with a light grey, since each channel is 245 out
        // of 255.
        gpuImageView.setBackgroundColor(245.0f / 255.0f, 245.0f / 255.0f, 245.0f / 255.0f);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        brightnessLayout = (LinearLayout) findViewById(R.id.brightnessLayout);
        contrastLayout = (LinearLayout) findViewById(R.id.contrastLayout);
        vignetteLayout = (LinearLayout) findViewById(R.id.vignetteLayout);
        saturationLayout = (LinearLayout) findViewById(R.id.saturationLayout);
        sharpLayout = (LinearLayout) findViewById(R.id.sharpLayout);
        brightnessText = (TextView) findViewById(R.id.txtBrightness);
        contrastText = (TextView) findViewById(R.id.txtContrast);
        vignetteText = (TextView) findViewById(R.id.txtVignette);
        saturationText = (TextView) findViewById(R.id.txtSaturation);
        sharpText = (TextView) findViewById(R.id.txtSharp);
        brightnessSeekbar = (SeekBar) findViewById(R.id.brightnessSeekbar);
        contrastSeekbar = (SeekBar) findViewById(R.id.contrastSeekbar);
        vignetteSeekbar = (SeekBar) findViewById(R.id.vignetteSeekbar);
        saturationSeekbar = (SeekBar) findViewById(R.id.saturationSeekbar);
        sharpSeekbar = (SeekBar) findViewById(R.id.sharpSeekbar);
        brightnessSeekbar.setOnSeekBarChangeListener(this);
        contrastSeekbar.setOnSeekBarChangeListener(this);
        vignetteSeekbar.setOnSeekBarChangeListener(this);
        saturationSeekbar.setOnSeekBarChangeListener(this);
        sharpSeekbar.setOnSeekBarChangeListener(this);
        doneButton = (ImageView) findViewById(R.id.done);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The source image path arrives as a string extra under the key "aaa".
        String imagePath = getIntent().getStringExtra("aaa");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the width and height into options, without allocating pixels, so a large
        // photo can be measured cheaply before the preview is sized.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // Scale the preview down depending on the source image size
        if (height > 1000 && width > 1000 && height < 2000 && width < 2000) {
            height /= 2;
            width /= 2;
        } else if (height > 2000 || width > 2000) {
            // Here at least one side is over 2000. If either side is under 3000, both are divided
            // by 3: 2500x2500 becomes 833x833, and 3500x2500 becomes 1166x833.
            if (height >= 3000 && width >= 3000) {
                if (height >= 3000 || width >= 3000) {
                    // With both sides at least 3000, both at least 4000 divides by 5 (4500x4500
                    // becomes 900x900). Otherwise both are divided by 4 (3500x3500 becomes
                    // 875x875). The inner OR tests are always true once the surrounding AND test
                    // has passed.
                    if (height >= 4000 && width >= 4000) {
                        if (height >= 4000 || width >= 4000) {
                            height /= 5;
                            width /= 5;
                        }
                    } else {
                        height /= 4;
                        width /= 4;
                    }
                }
            } else {
                height /= 3;
                width /= 3;
            }
        } else if (height > 1000 || width > 1000) {
            double heightAsDouble = (double) height;
            height = (int) (heightAsDouble / 1.6d);
            double widthAsDouble = (double) width;
            width = (int) (widthAsDouble / 1.6d);
        }
        // The preview's on-screen size is the scaled pixel size, not a size fitted to the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
        layoutParams.gravity = 17;
        gpuImageView.setLayoutParams(layoutParams);
        // Loading the image after the layout size is set lets the view render it into the final
        // bounds with center-crop scaling.
        gpuImageView.setImage(new File(String.valueOf(Uri.parse(imagePath))));
        // Opens with the preset filter panel in the first slot given initialIndex and every other
        // panel given maxImages, matching the state the filter button sets.
        setLayoutVisibilities(AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
        filters.clear();
        // The field is replaced by the list returned from Utils, so the clear above only empties
        // the initial empty list; the adapter receives the new list.
        filters = Utils.getFilterItems();
        filterAdapter = new FilterAdapter(activity, filters);
        recyclerView.setAdapter(filterAdapter);
    }

    /**
     * Each argument goes straight to View.setVisibility on the matching panel, in the order
     * filter, brightness, contrast, vignette, saturation, sharp. Callers pass
     * AppConfig.initialIndex for the one panel to show and AppConfig.maxImages for the rest.
     */
    public void setLayoutVisibilities(int filterVisibility, int brightnessVisibility, int contrastVisibility, int vignetteVisibility, int saturationVisibility, int sharpVisibility) {
        this.filterLayout.setVisibility(filterVisibility);
        this.brightnessLayout.setVisibility(brightnessVisibility);
        this.contrastLayout.setVisibility(contrastVisibility);
        this.vignetteLayout.setVisibility(vignetteVisibility);
        this.saturationLayout.setVisibility(saturationVisibility);
        this.sharpLayout.setVisibility(sharpVisibility);
    }


    @Override
    public void onItemSelected(int position) {
        // Maps the tapped list position to a filter through Utils.getFilter and sets it alone on
        // the preview, replacing any slider adjustment made before.
        gpuImageView.setFilter(Utils.getFilter(position, activity));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.brightnessSeekbar:
                this.minValue = -0.5f;
                this.maxValue = 0.5f;
                // Brightness spans -0.5 to 0.5: progress 0 gives -0.5 and progress 50 gives 0.0.
                this.filterValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
                this.gpuImageView.setFilter(new GPUImageBrightnessFilter(this.filterValue));
                this.brightnessText.setText(String.valueOf(progress));
                return;
            case R.id.contrastSeekbar:
                this.minValue = 0.4f;
                this.maxValue = 2.0f;
                // Contrast spans 0.4 to 2.0: progress 50 gives 0.4 + 1.6 * 0.5 = 1.2.
                this.filterValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
                this.gpuImageView.setFilter(new GPUImageContrastFilter(this.filterValue));
                this.contrastText.setText(String.valueOf(progress));
                return;
            case R.id.saturationSeekbar:
                this.minValue = 0.0f;
                this.maxValue = 2.0f;
                // Saturation spans 0 to 2: progress 50 gives 1.0 and progress 0 gives 0.0.
                this.filterValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
                this.gpuImageView.setFilter(new GPUImageSaturationFilter(this.filterValue));
                this.saturationText.setText(String.valueOf(progress));
                return;
            // The sharp slider drives a hue filter. Its panel is the one the hue button shows.
            case R.id.sharpSeekbar:
                this.minValue = 0.0f;
                this.maxValue = 360.0f;
                // Hue spans 0 to 360: progress 25 gives 90 and progress 50 gives 180.
                this.filterValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
                this.gpuImageView.setFilter(new GPUImageHueFilter(this.filterValue));
                this.sharpText.setText(String.valueOf(progress));
                return;
            case R.id.vignetteSeekbar:
                // vignetteSeekbar sits in the panel that the blur button opens. Progress 50 passes
                // 0.5 to the Gaussian blur.
                this.minValue = 0.0f;
                this.maxValue = 1.0f;
                this.filterValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
                this.gpuImageView.setFilter(new GPUImageGaussianBlurFilter(this.filterValue));
                this.vignetteText.setText(String.valueOf(progress));
                return;
            default:
                return;
        }
    }


    /**
     * Neither touch start nor touch end does any work; the preview updates on every progress
     * change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.blurselect:
                // initialIndex sits in the fourth slot, so only the vignette panel, which holds
                // the blur slider, is shown.
                setLayoutVisibilities(AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);
                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(R.drawable.blur_presed_01);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            case R.id.brightnessnew:
                setLayoutVisibilities(AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);
                this.brightnessButton.setImageResource(R.drawable.brightness_presed_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(R.drawable.blur_01);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            case R.id.contastnew:
                setLayoutVisibilities(AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);
                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_presed_01);
                this.blurButton.setImageResource(R.drawable.blur_01);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            case R.id.filternew:
                setLayoutVisibilities(AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_presed_01);
                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(R.drawable.blur_01);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            case R.id.huenew:
                // initialIndex sits in the last slot, so the hue button reveals the sharp panel,
                // whose slider sets hue.
                setLayoutVisibilities(AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex);
                this.filterButton.setImageResource(R.drawable.filter_01);
                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(R.drawable.blur_01);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_presed_01);
                return;
            case R.id.saturationnew:
                setLayoutVisibilities(AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);
                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(R.drawable.blur_01);
                this.saturationButton.setImageResource(R.drawable.saturation_presed_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            default:
                return;
        }
    }


    /**
     * The dialog opens first and its buttons are wired after show(). Tapping outside or back
     * cancels it without saving, because it is cancelable.
     */
    public void showSaveDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.savedailog, null);
        Button button = (Button) dialogView.findViewById(R.id.btn_save11);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_can11);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // savedPath is built by hand as external storage root +
                // Pictures/folderName/fileName. It uses the same folder and file names handed to
                // saveToPictures below, so it points where that call is asked to write.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/");
                folderName = "InstaGridMaker";
                // The millisecond timestamp gives each save a new file name, so earlier edits are
                // not overwritten.
                fileName = "EDIT_3_" + System.currentTimeMillis() + ".png";
                savedPath = String.valueOf(new File(file, "Pictures/" + folderName + "/" + fileName));
                // The save runs asynchronously. The dialog stays open until onPictureSaved fires,
                // and a second tap on Save before that starts another save with a new file name.
                gpuImageView.saveToPictures(folderName, fileName, new GPUImageView.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {
                        dialog.dismiss();
                        Toast.makeText(activity, "Image saved", Toast.LENGTH_SHORT).show();
                        // The share screen receives the path string built above under the key
                        // "image", not the Uri passed to this callback.
                        Intent intent = new Intent(getApplicationContext(), Saveshare_ImageActivity.class);
                        intent.putExtra("image", savedPath);
                        Log.e("pathh", "onPictureSaved: " + savedPath);
                        startActivity(intent);
                        // Ads are tried after the share screen starts: this screen's own
                        // interstitial if it has loaded, else a cached ad held by
                        // InterstitialAdLoader, else a new request for one. Any exception from
                        // this ad step is swallowed, so ad problems never block the save flow.
                        try {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else if (InterstitialAdLoader.hasAd()) {
                                InterstitialAdLoader.launch(getApplicationContext());
                            } else {
                                new InterstitialAdLoader(getApplicationContext()).loadAd();
                            }
                        } catch (Exception exception) {
                        }
                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates the interstitial, sets its unit id from resources and starts loading it. The
     * listener is attached after loadAd and all of its callbacks are empty. Whether an ad is ready
     * is checked only later, through isLoaded() in the save callback.
     */
    public void initInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
