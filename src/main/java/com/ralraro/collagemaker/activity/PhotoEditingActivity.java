/*
 * Lets the user adjust one image whose file path arrives as an intent extra, then hands back an
 * edited copy. onCreate sizes the GPUImageView preview from the file's dimensions, loads a copy
 * scaled to a 960 px longer side, and wires the tool buttons, the filter list and the five seek
 * bars to this activity. onClick shows one adjustment panel at a time. onItemSelected and
 * onProgressChanged each pass a single new filter to the GPUImageView. The done tap saves the
 * rendered image, copies it into the app cache and removes the public copy from the media store.
 * It then writes the cache path into the shared static AppConfig.editedImagePathKey before
 * finishing, so the caller must read that field after this activity returns.
 */
package com.ralraro.collagemaker.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import app.common.AppConfig;
import app.common.Utils;
import app.collage.core.model.FilterItem;


import com.ralraro.collagemaker.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Registers itself as the listener for all five seek bars, for the filter list and for the five
 * tool buttons, so the callbacks below tell sources apart by view id.
 */
public class PhotoEditingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, FilterAdapter.FilterSelectListener, View.OnClickListener {
    public FilterAdapter filterAdapter;
    public LinearLayout filterLayout;
    public GPUImageView gpuImageView;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public LinearLayout saturationLayout;
    public SeekBar saturationSeekbar;
    public LinearLayout sharpLayout;
    public SeekBar sharpSeekbar;
    /**
     * minValue, maxValue and currentValue are shared by all seek bars and overwritten on every
     * progress change, so they only hold the range and value of the bar that moved last.
     */
    public float minValue;
    public TextView brightnessText;
    public TextView contrastText;
    public TextView saturationText;
    public TextView sharpText;
    public TextView vignetteText;
    public Activity activity = this;
    public LinearLayout vignetteLayout;
    public SeekBar vignetteSeekbar;
    public ImageView doneButton;
    /**
     * fileName, folderName and filePath are rewritten on every tap of the done button.
     */
    public String fileName = "";
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    public String filePath = "";
    public String folderName = "";
    public ImageView backButton;
    public float currentValue;
    public ImageView filterButton;
    public ImageView brightnessButton;
    public ImageView contrastButton;
    public ImageView blurButton;
    public ImageView saturationButton;
    public ImageView hueButton;
    public LinearLayout brightnessLayout;
    public SeekBar brightnessSeekbar;
    public LinearLayout contrastLayout;
    public SeekBar contrastSeekbar;
    public float maxValue;

    /**
     * Finishes without calling setResult, so the caller gets no OK result and
     * AppConfig.editedImagePathKey keeps the path read in onCreate.
     */
    @Override
    public void onBackPressed() {
        finish();
        ExitHelper.onExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.final_collage_activity_photo_editing);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));

        }
        this.doneButton = (ImageView) findViewById(R.id.done);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.gpuImageView = (GPUImageView) findViewById(R.id.gpuimageView);
        this.filterButton = (ImageView) findViewById(R.id.filternew);

        this.brightnessButton = (ImageView) findViewById(R.id.brightnessnew);
        this.contrastButton = (ImageView) findViewById(R.id.contastnew);
        this.blurButton = (ImageView) findViewById(R.id.blurselect);
        this.saturationButton = (ImageView) findViewById(R.id.saturationnew);
        this.hueButton = (ImageView) findViewById(R.id.huenew);

        this.filterButton.setOnClickListener(this);

        this.brightnessButton.setOnClickListener(this);
        this.contrastButton.setOnClickListener(this);
        this.blurButton.setOnClickListener(this);
        this.saturationButton.setOnClickListener(this);
        this.hueButton.setOnClickListener(this);

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the filter thumbnails scroll
        // sideways.
        this.layoutManager = new LinearLayoutManager(this, 0, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        this.gpuImageView.setBackgroundColor(245.0f, 245.0f, 245.0f);
        this.filterLayout = (LinearLayout) findViewById(R.id.filterLayout);

        this.brightnessLayout = (LinearLayout) findViewById(R.id.brightnessLayout);
        this.contrastLayout = (LinearLayout) findViewById(R.id.contrastLayout);
        this.vignetteLayout = (LinearLayout) findViewById(R.id.vignetteLayout);
        this.saturationLayout = (LinearLayout) findViewById(R.id.saturationLayout);
        this.sharpLayout = (LinearLayout) findViewById(R.id.sharpLayout);
        this.brightnessText = (TextView) findViewById(R.id.txtBrightness);
        this.contrastText = (TextView) findViewById(R.id.txtContrast);
        this.vignetteText = (TextView) findViewById(R.id.txtVignette);
        this.saturationText = (TextView) findViewById(R.id.txtSaturation);
        this.sharpText = (TextView) findViewById(R.id.txtSharp);
        this.brightnessSeekbar = (SeekBar) findViewById(R.id.brightnessSeekbar);
        this.contrastSeekbar = (SeekBar) findViewById(R.id.contrastSeekbar);
        this.vignetteSeekbar = (SeekBar) findViewById(R.id.vignetteSeekbar);
        this.saturationSeekbar = (SeekBar) findViewById(R.id.saturationSeekbar);
        this.sharpSeekbar = (SeekBar) findViewById(R.id.sharpSeekbar);
        this.brightnessSeekbar.setOnSeekBarChangeListener(this);
        this.contrastSeekbar.setOnSeekBarChangeListener(this);
        this.vignetteSeekbar.setOnSeekBarChangeListener(this);
        this.saturationSeekbar.setOnSeekBarChangeListener(this);
        this.sharpSeekbar.setOnSeekBarChangeListener(this);
        // The path is kept in the static AppConfig field rather than a local, because the save
        // callback later overwrites the same field with the edited copy.
        AppConfig.editedImagePathKey = getIntent().getExtras().getString(AppConfig.editedImgKey);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the preview size is known before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(AppConfig.editedImagePathKey, options);
        int scaledHeight = options.outHeight;
        int scaledWidth = options.outWidth;
        // shrink the preview area depending on the image size
        if (scaledHeight <= 1000 || scaledWidth <= 1000 || scaledHeight >= 2000 || scaledWidth >= 2000) {
            // Both sides at most 2000 with at least one above 1000 are divided by 1.6, e.g.
            // 1800x900 gives 1125x562; when both sides are at most 1000 the size is kept.
            if (scaledHeight <= 2000 && scaledWidth <= 2000) {
                if (scaledHeight > 1000 || scaledWidth > 1000) {
                    double heightValue = (double) scaledHeight;
                    scaledHeight = (int) (heightValue / 1.6d);
                    double widthValue = (double) scaledWidth;
                    scaledWidth = (int) (widthValue / 1.6d);
                }
            } else if (scaledHeight >= 3000 && scaledWidth >= 3000) {
                if (scaledHeight >= 3000 || scaledWidth >= 3000) {
                    // Both sides at least 4000 divides by 5, e.g. 4500x4100 gives 900x820.
                    // Otherwise the size is divided by 4, e.g. 3500x3200 gives 875x800.
                    if (scaledHeight >= 4000 && scaledWidth >= 4000) {
                        if (scaledHeight >= 4000 || scaledWidth >= 4000) {
                            scaledHeight /= 5;
                            scaledWidth /= 5;
                        }
                    } else {
                        scaledHeight /= 4;
                        scaledWidth /= 4;
                    }
                }
            } else {
                // Reached when a side is above 2000 but not both sides reach 3000, e.g. 2500x1800
                // gives 833x600.
                scaledHeight /= 3;
                scaledWidth /= 3;
            }
        } else {
            // Reached only when both sides lie strictly between 1000 and 2000, e.g. 1500x1200
            // gives 750x600.
            scaledHeight /= 2;
            scaledWidth /= 2;
        }
        // LinearLayout.LayoutParams takes width first, so the scaled width and height swap order
        // here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scaledWidth, scaledHeight);
        layoutParams.gravity = 17;
        this.gpuImageView.setLayoutParams(layoutParams);
        // scale the bitmap so that its longer side is 960 px; a file that can't be decoded closes
        // the editor, and the cell keeps its image
        Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.editedImagePathKey);
        if (bitmap == null) {
            finish();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetHeight = 960;
        int targetWidth;
        // A landscape 1200x800 bitmap becomes 960x640 (800*960/1200). A portrait or square one
        // keeps height 960, e.g. 600x900 becomes 640x960. Smaller images are scaled up the same
        // way.
        if (width > height) {
            targetHeight = height * 960 / width;
            targetWidth = 960;
        } else {
            targetWidth = width * 960 / height;
        }
        this.gpuImageView.setImage(Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false));
        // Starts with the filter panel: it gets AppConfig.initialIndex and the other five panels
        // get AppConfig.maxImages, the same values the filter button's case uses in onClick.
        setPanelVisibility(AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
        this.filterItems.clear();
        // get all filter items.
        this.filterItems = Utils.getFilterItems();
        // The adapter receives this activity, which implements FilterAdapter.FilterSelectListener;
        // its onItemSelected below turns a tapped position into a filter.
        this.filterAdapter = new FilterAdapter(this.activity, this.filterItems);
        this.recyclerView.setAdapter(filterAdapter);
        // The save runs through GPUImageView.saveToPictures, which writes into the public Pictures
        // folder under folderName/fileName; the listener then finishes the hand-over.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = Environment.getExternalStoragePublicDirectory("Pictures");
                String tempFolder = "temp";
                PhotoEditingActivity photoEditingActivity = PhotoEditingActivity.this;
                photoEditingActivity.folderName = tempFolder;
                // The millisecond timestamp makes a new name on each tap, so repeated taps write
                // separate files.
                photoEditingActivity.fileName = System.currentTimeMillis() + ".jpg";
                // The callback reads the path of its own tap, so it names the same folder and file
                // passed to saveToPictures below even when a second tap changes filePath.
                PhotoEditingActivity.this.filePath = String.valueOf(new File(file, PhotoEditingActivity.this.folderName + "/" + PhotoEditingActivity.this.fileName));
                final String savedPath = PhotoEditingActivity.this.filePath;
                PhotoEditingActivity editingActivity = PhotoEditingActivity.this;
                editingActivity.gpuImageView.saveToPictures(editingActivity.folderName, editingActivity.fileName, new GPUImageView.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {
                        File file = new File(savedPath);
                        // The cache copy takes its own timestamp, so its name can differ from the
                        // public file's name.
                        File cacheFile = new File(PhotoEditingActivity.this.getBaseContext().getCacheDir(), "temp/" + System.currentTimeMillis() + ".jpg");
                        // Creates cache/temp before the copy, since copyFile needs the parent
                        // folder.
                        cacheFile.getParentFile().mkdirs();
                        // A failed copy is only printed; the media-store removal, the path update
                        // and finish still run.
                        try {
                            Utils.copyFile(file, cacheFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // remove the saved picture from the media store
                        if (file.exists()) {
                            ContentResolver contentResolver = PhotoEditingActivity.this.getContentResolver();
                            String absolutePath;
                            try {
                                absolutePath = file.getCanonicalPath();
                            } catch (IOException unused) {
                                absolutePath = file.getAbsolutePath();
                            }
                            // "_data=?" selects media-store rows by their file-path column, with
                            // the path as the bound argument.
                            String selection = "_data=?";
                            Uri contentUri = MediaStore.Files.getContentUri("external");
                            // Tries the canonical path first. Only when no row matched and the
                            // absolute path differs, for example through a symbolic link in
                            // storage, is a second delete run with the absolute path.
                            if (contentResolver.delete(contentUri, selection, new String[]{absolutePath}) == 0 && !file.getAbsolutePath().equals(absolutePath)) {
                                contentResolver.delete(contentUri, selection, new String[]{file.getAbsolutePath()});
                            }
                        }
                        // The caller finds the edited image through this static field, not through
                        // a result intent.
                        AppConfig.editedImagePathKey = String.valueOf(cacheFile);
                        // -1 is Activity.RESULT_OK, and setResult is passed no data intent.
                        PhotoEditingActivity.this.setResult(-1);
                        PhotoEditingActivity.this.finish();
                    }
                });
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoEditingActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Arguments go in the order filter, brightness, contrast, vignette, saturation, sharp and are
     * passed straight to View.setVisibility, so each must be a valid visibility value.
     */
    public void setPanelVisibility(int filterVisibility, int brightnessVisibility, int contrastVisibility, int vignetteVisibility, int saturationVisibility, int sharpVisibility) {
        this.filterLayout.setVisibility(filterVisibility);

        this.brightnessLayout.setVisibility(brightnessVisibility);
        this.contrastLayout.setVisibility(contrastVisibility);
        this.vignetteLayout.setVisibility(vignetteVisibility);
        this.saturationLayout.setVisibility(saturationVisibility);
        this.sharpLayout.setVisibility(sharpVisibility);
    }

    /**
     * Called with the tapped position in the filter list; Utils.getFilter builds the filter, which
     * replaces whatever filter the view held, including one set by a seek bar.
     */
    @Override
    public void onItemSelected(int position) {
        this.gpuImageView.setFilter(Utils.getFilter(position, this.activity));
    }

    /**
     * Each case gives AppConfig.initialIndex to one panel and AppConfig.maxImages to the other
     * five. It sets the pressed icon on the tapped button and the plain icon on the other five.
     * The blur button opens vignetteLayout and the hue button opens sharpLayout.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Holds the plain blur icon, used by every case except the blur case itself.
        int blurIcon = R.drawable.blur_01;
        switch (id) {
            case R.id.blurselect:
                setPanelVisibility(AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);

                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(R.drawable.blur_presed_01);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;

            case R.id.brightnessnew:
                setPanelVisibility(AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);

                this.brightnessButton.setImageResource(R.drawable.brightness_presed_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(blurIcon);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            case R.id.contastnew:
                setPanelVisibility(AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);

                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_presed_01);
                this.blurButton.setImageResource(blurIcon);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            case R.id.filternew:
                setPanelVisibility(AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_presed_01);

                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(blurIcon);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            case R.id.huenew:
                setPanelVisibility(AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex);
                this.filterButton.setImageResource(R.drawable.filter_01);

                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(blurIcon);
                this.saturationButton.setImageResource(R.drawable.saturation_01);
                this.hueButton.setImageResource(R.drawable.hue_presed_01);
                return;
            case R.id.saturationnew:
                setPanelVisibility(AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages);
                this.filterButton.setImageResource(R.drawable.filter_01);

                this.brightnessButton.setImageResource(R.drawable.brightness_01);
                this.contrastButton.setImageResource(R.drawable.contrast_01);
                this.blurButton.setImageResource(blurIcon);
                this.saturationButton.setImageResource(R.drawable.saturation_presed_01);
                this.hueButton.setImageResource(R.drawable.hue_01);
                return;
            // Ids other than the six tool buttons leave panels and icons unchanged.
            default:
                return;
        }
    }

    /**
     * Maps progress p linearly onto [minValue, maxValue] as minValue + (maxValue - minValue) * p /
     * 100. For example, brightness at 50 gives -0.5 + 1.0 * 50 / 100 = 0, contrast at 50 gives 0.4
     * + 1.6 * 0.5 = 1.2, and hue at 25 gives 90. fromUser is ignored, so progress set from code
     * also applies a filter.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView textView;
        int id = seekBar.getId();
        if (id == R.id.brightnessSeekbar) {
            this.minValue = -0.5f;
            this.maxValue = 0.5f;

            this.currentValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
            this.gpuImageView.setFilter(new GPUImageBrightnessFilter(this.currentValue));
            textView = this.brightnessText;
        } else if (id == R.id.contrastSeekbar) {
            this.minValue = 0.4f;
            this.maxValue = 2.0f;

            this.currentValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
            this.gpuImageView.setFilter(new GPUImageContrastFilter(this.currentValue));
            textView = this.contrastText;
        } else if (id == R.id.saturationSeekbar) {
            this.minValue = 0.0f;
            this.maxValue = 2.0f;

            this.currentValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
            this.gpuImageView.setFilter(new GPUImageSaturationFilter(this.currentValue));
            textView = this.saturationText;
        } else if (id == R.id.sharpSeekbar) {
            this.minValue = 0.0f;
            this.maxValue = 360.0f;

            this.currentValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
            this.gpuImageView.setFilter(new GPUImageHueFilter(this.currentValue));
            textView = this.sharpText;
        } else if (id == R.id.vignetteSeekbar) {
            this.minValue = 0.0f;
            this.maxValue = 1.0f;

            this.currentValue = (((this.maxValue - this.minValue) * ((float) progress)) / 100.0f) + this.minValue;
            this.gpuImageView.setFilter(new GPUImageGaussianBlurFilter(this.currentValue));
            textView = this.vignetteText;
        } else {
            // Other seek bars return before the text update, so no label changes.
            return;
        }
        // The label shows the raw progress, not the mapped filter value.
        textView.setText(String.valueOf(progress));
    }

    /**
     * Empty bodies: these two methods are required by SeekBar.OnSeekBarChangeListener, and only
     * progress changes matter here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
