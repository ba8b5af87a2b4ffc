/*
 * Runs the collage editing screen: it takes a list of image file paths from the launching Intent,
 * offers the grid layouts that fit that many photos, and inflates the chosen grid into
 * mainFrameLayout, filling each cell with a decoded image. loadGridItems must run before
 * inflateGridLayout, because inflation reads photoCount, gridLayoutId and gridLayoutType, which
 * loadGridItems sets. Border, corner, spacing and background choices live in fields, so
 * onItemSelected can apply them again after it rebuilds the grid. Tapping a cell stores its slot
 * in selectedIndex, and the popup actions and onActivityResult then act on that slot; long-press
 * drags swap two cells' images and paths. The done button writes captureLayout to a cache JPEG for
 * the share screen and also as a PNG under Pictures.
 */
package com.ralraro.collagemaker.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.ImageCompressor;
import app.adapter.ColorAdapter;
import app.adapter.FrameAdapter;
import app.adapter.GridAdapter;
import app.common.AppConfig;
import app.common.DragShadow;
import app.common.Tooltip;
import app.common.TouchInterceptor;
import app.common.Utils;
import app.listeners.BackgroundClickListener;
import app.listeners.BackgroundColorClickListener;
import app.listeners.ColorItemClickListener;
import app.collage.core.model.FrameItem;
import app.collage.core.model.GridItem;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerButtonListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.renderer.ColorWheelRendererBuilder;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.saleenalib.mylib.grid3d.PorterShapeImageView;
import com.ralraro.collagemaker.saleenalib.mylib.helper.RoundedCornerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click listener for the image cells, as the listener for the three sliders, and
 * as the GridAdapter's selection callback, so all of them share the layout state held in the
 * fields below.
 */
public class CollagePhotoMaker extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, GridAdapter.GridSelectListener {


    /**
     * Kept so that the anonymous listeners and the inner task can pass this activity as a Context
     * without qualifying this.
     */
    public Activity activity=this;
    public LinearLayoutManager linearLayoutManager;
    public ArrayList<GridItem> gridItemList = new ArrayList<>();
    public GridAdapter gridAdapter;
    public LinearLayout linearLayout_grid_main,
            linearLayout_color_main,
            linearLayout_border_main,
            linearLayout_pattern_main,
            linearLayout_ratio_main,
            linearLayout_frameborder_main;

    public FrameAdapter frameAdapter;

    public ColorAdapter colorAdapter;
    public ColorAdapter colorAdapter2;

    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager colorLayoutManager2;

    public LinearLayoutManager frameLayoutManager;

    public RecyclerView colorRecycler, colorRecycler2;
    public RecyclerView imggridRecycler;
    public SeekBar mBorderSeekBar;
    public SeekBar mCornerSeekBar;
    public SeekBar mSpaceSeekBar;

    public RecyclerView frameRecycler;
    /**
     * The four tab icons swap between a normal and a pressed drawable. Each tab handler sets all
     * four of them, so exactly one shows as pressed afterwards.
     */
    public ImageView tabCollage, tabAdjust, tabColor, tabFrame, doneimage;


    /**
     * selectedIndex is the slot that the open popup, the edit or pick result, and the rotate
     * button all act on. photoCount is the number of paths received, and it sizes every per-slot
     * array.
     */
    public int selectedIndex, screenWidth, photoCount;

    /**
     * Slot j of image_add, imageLayout, rotations and imageList always refer to the same cell.
     * inflateGridLayout rebuilds all four at length photoCount.
     */
    public PorterShapeImageView image_add[];
    public RoundedCornerLayout imageLayout[];
    /**
     * Filled only for layouts whose layoutType is not 1. For type 1 cellLayoutParams is used
     * instead, and whichever array is unused keeps its old contents or stays null.
     */
    public RelativeLayout mainRelLayouts[];
    /**
     * The root view of the grid layout currently inflated. onItemSelected clears it out of
     * mainFrameLayout before a new one is added.
     */
    public View mainGridLayoutView;

    /**
     * mainFrame is the grid's inner container, found again after each inflation. It carries the
     * background and the spacing padding. mainFrameLayout is the fixed parent that the grid is
     * inflated into.
     */
    public LinearLayout mainFrame, mainFrameLayout;
    /**
     * These are the LinearLayout params of each cell in type-1 layouts. The margins set on them
     * act as the visible border between cells.
     */
    public LayoutParams cellLayoutParams[];
    public LayoutParams captureLayoutParams;
    /**
     * The view that is rendered to a bitmap on save. onCreate sizes it square, so the saved
     * picture is as wide as it is tall.
     */
    public LinearLayout captureLayout;
    public InterstitialAd interstitialAd;

    public RelativeLayout borderRelativeLayout;
    public LinearLayout mainLayout;

    /**
     * 0 means backGround holds a colour int. 1 means it holds a drawable resource id, which
     * onItemSelected decodes and may tile.
     */
    public int mBackGType = 0;
    /**
     * Initial colour for the picker dialog. As an ARGB int, -1 is opaque white.
     */
    public int pickedColor = -1;

    /**
     * Border width, corner radius and spacing in pixels. The seekbars overwrite them, and
     * onItemSelected applies them again to a freshly inflated grid.
     */
    public int mBorderWidth = 6;
    public int mImageCornerRadius = 10;
    public int mImagePadding = 6;


    /**
     * File paths in cell order. It is replaced by the Intent's list in loadGridItems and then
     * updated in place by picks, edits and drag swaps, so a new grid shows the current images.
     */
    public ArrayList<String> imageList = new ArrayList<>();

    /**
     * gridLayoutId is the layout resource to inflate. gridLayoutType chooses how borders are
     * drawn: 1 uses cell margins, any other value uses padding on the rel wrappers.
     */
    public int gridLayoutId;
    public int gridLayoutType;

    public ArrayList<Integer> colorList = new ArrayList<>();
    public ArrayList<Integer> colorList2 = new ArrayList<>();
    public ArrayList<FrameItem> itemDataList = new ArrayList<>();

    /**
     * Margin given to every cell right after inflation, before applyBorderWidth runs from
     * onItemSelected or the border slider.
     */
    public int mImageMargin = 6;


    /**
     * Starts as white. It is read as a colour or as a resource id depending on mBackGType.
     */
    public int backGround = Color.parseColor("#ffffff");
    /**
     * Any non-zero value makes the resource background repeat in both directions instead of
     * stretching.
     */
    public int tileBackground;
    /**
     * Frames, rel and imageAddIds list the view ids for slots 0 to 8 of any grid layout. Nine
     * entries mean at most nine photos can be bound.
     */
    public int Frames[] = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9};
    public int rel[] = {R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5, R.id.rel6, R.id.rel7, R.id.rel8, R.id.rel9};
    public int imageAddIds[] = {R.id.image_add1, R.id.image_add2, R.id.image_add3, R.id.image_add4, R.id.image_add5, R.id.image_add6, R.id.image_add7, R.id.image_add8, R.id.image_add9};
    /**
     * Accumulated rotation in degrees for each slot. It is reset to 0 whenever a slot receives a
     * different file.
     */
    public int[] rotations;
    /**
     * Holds the flag that records whether the tutorial has been shown.
     */
    public SharedPreferences prefs;


    /**
     * Shows a four-step walkthrough over the collage, adjust, color and frame tabs. Each step is
     * created inside the previous step's onTargetClick, so the steps appear strictly one after
     * another, and none can be cancelled by tapping outside. While a step is shown its tab icon is
     * set to the pressed drawable, and it is set back when the next step starts.
     */
    public void showTutorial() {

        final View target = findViewById(R.id.colleges);
        final TapTarget collegeInfo = TapTarget.forView(target, "COLLAGE", "Select image  for the college");
        collegeInfo.outerCircleColor(R.color.outercolor);
        collegeInfo.outerCircleAlpha(0.96f);
        collegeInfo.targetCircleColor(R.color.white);
        collegeInfo.titleTextColor(R.color.white);
        collegeInfo.descriptionTextColor(R.color.main_back_color);
        collegeInfo.titleTextColor(R.color.white);
        collegeInfo.descriptionTextColor(R.color.white);
        collegeInfo.cancelable(false);
        collegeInfo.drawShadow(false);
        collegeInfo.targetRadius(60);

        // The tab fields are only used inside these click callbacks. By the time the user taps,
        // onCreate has already looked them up, even though showTutorial is called before that
        // lookup.
        TapTargetView.showFor(CollagePhotoMaker.this, collegeInfo, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                view.dismiss(true);
                tabAdjust.setImageResource(R.drawable.adjust_presed_01);
                final View target = findViewById(R.id.adjusts);
                TapTarget adjustInfo = TapTarget.forView(target, "ADJUST", "You can adjust your Image");
                adjustInfo.outerCircleColor(R.color.outercolor);
                adjustInfo.outerCircleAlpha(0.96f);
                adjustInfo.targetCircleColor(R.color.white);
                adjustInfo.titleTextColor(R.color.white);
                adjustInfo.descriptionTextColor(R.color.main_back_color);
                adjustInfo.titleTextColor(R.color.white);
                adjustInfo.descriptionTextColor(R.color.white);
                adjustInfo.cancelable(false);
                adjustInfo.drawShadow(false);
                adjustInfo.targetRadius(60);
                TapTargetView.showFor(CollagePhotoMaker.this, adjustInfo, new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        view.dismiss(true);
                        tabAdjust.setImageResource(R.drawable.adjust_01);
                        tabColor.setImageResource(R.drawable.color_presed_01);
                        final View target = findViewById(R.id.colors);
                        TapTarget colorInfo = TapTarget.forView(target, "COLOR", "You can set color of Image border");
                        colorInfo.outerCircleColor(R.color.outercolor);
                        colorInfo.outerCircleAlpha(0.96f);
                        colorInfo.targetCircleColor(R.color.white);
                        colorInfo.titleTextColor(R.color.white);
                        colorInfo.descriptionTextColor(R.color.main_back_color);
                        colorInfo.titleTextColor(R.color.white);
                        colorInfo.descriptionTextColor(R.color.white);
                        colorInfo.cancelable(false);
                        colorInfo.drawShadow(false);
                        colorInfo.targetRadius(60);
                        TapTargetView.showFor(CollagePhotoMaker.this, colorInfo, new TapTargetView.Listener() {
                            @Override
                            public void onTargetClick(TapTargetView view) {
                                view.dismiss(true);
                                tabColor.setImageResource(R.drawable.color_01);
                                tabFrame.setImageResource(R.drawable.frame_presed_01);
                                final View target = findViewById(R.id.frames);
                                TapTarget frameInfo = TapTarget.forView(target, "FRAME", "you Can set your Frame for Image");
                                frameInfo.outerCircleColor(R.color.outercolor);
                                frameInfo.outerCircleAlpha(0.96f);
                                frameInfo.targetCircleColor(R.color.white);
                                frameInfo.titleTextColor(R.color.white);
                                frameInfo.descriptionTextColor(R.color.main_back_color);
                                frameInfo.titleTextColor(R.color.white);
                                frameInfo.descriptionTextColor(R.color.white);
                                frameInfo.cancelable(false);
                                frameInfo.drawShadow(false);
                                frameInfo.targetRadius(60);
                                TapTargetView.showFor(CollagePhotoMaker.this, frameInfo, new TapTargetView.Listener() {
                                    @Override
                                    public void onTargetClick(TapTargetView view) {
                                        view.dismiss(true);
                                        tabFrame.setImageResource(R.drawable.frame_01);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // The flag is written as soon as the first step is queued, not when the last one is
        // dismissed. Leaving the screen mid-tutorial therefore still stops it from showing again.
        // commit writes synchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("orientation", true);
        editor.commit();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_activity);



        // Colouring the status bar needs API 21 or later. System bar backgrounds are enabled and
        // translucency is cleared so that the colour shows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }

        prefs = getSharedPreferences("myprefss", MODE_PRIVATE);
        // A missing key reads as false, so the tutorial runs on the first launch only.
        boolean logic = prefs.getBoolean("orientation", false);

        if (logic == false) {
            showTutorial();

        }


        tabCollage = (ImageView) findViewById(R.id.colleges);
        tabAdjust = (ImageView) findViewById(R.id.adjusts);
        tabColor = (ImageView) findViewById(R.id.colors);
        tabFrame = (ImageView) findViewById(R.id.frames);
        doneimage = (ImageView) findViewById(R.id.done);

        // The screen width in pixels sets the size of the square capture area.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;



        mainFrameLayout = (LinearLayout) findViewById(R.id.mainFrameLayout);

        FrameLayout flay = (FrameLayout) findViewById(R.id.mainframlay);

        captureLayout = (LinearLayout) findViewById(R.id.captureLayout);
        LinearLayout mlayTool = (LinearLayout) findViewById(R.id.topLayer);
        // Changing the existing params object during onCreate takes effect at the first layout
        // pass. On a 1080-pixel-wide screen the capture area becomes 1080 by 1080.
        captureLayoutParams = (LayoutParams) captureLayout.getLayoutParams();
        captureLayoutParams.width = screenWidth;
        captureLayoutParams.height = screenWidth;


        imggridRecycler = (RecyclerView) findViewById(R.id.recyclerViewGrid);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imggridRecycler.setLayoutManager(linearLayoutManager);

        linearLayout_grid_main = (LinearLayout) findViewById(R.id.layout_grid_main);
        linearLayout_pattern_main = (LinearLayout) findViewById(R.id.layout_pattern_main);
        linearLayout_color_main = (LinearLayout) findViewById(R.id.layout_color_main);

        linearLayout_border_main = (LinearLayout) findViewById(R.id.layout_border_main);

        linearLayout_ratio_main = (LinearLayout) findViewById(R.id.layout_ratio_main);
        linearLayout_frameborder_main = (LinearLayout) findViewById(R.id.layout_frameborder_main);

        // All three sliders report to onProgressChanged, which tells them apart by view id.
        mBorderSeekBar = (SeekBar) findViewById(R.id.mBorderSeekBar);
        mBorderSeekBar.setOnSeekBarChangeListener(this);

        mCornerSeekBar = (SeekBar) findViewById(R.id.mCornerSeekbar);
        mCornerSeekBar.setOnSeekBarChangeListener(this);

        mSpaceSeekBar = (SeekBar) findViewById(R.id.mSpaceSeekbar);
        mSpaceSeekBar.setOnSeekBarChangeListener(this);

        colorRecycler = (RecyclerView) findViewById(R.id.grid_color);
        colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);


        colorRecycler2 = (RecyclerView) findViewById(R.id.grid_color1);
        colorLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler2.setLayoutManager(colorLayoutManager2);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);


        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(frameLayoutManager);


        borderRelativeLayout = (RelativeLayout) findViewById(R.id.borderRelative);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        mainLayout.setVisibility(View.VISIBLE);

        // Requested once when the activity starts. The save handler shows it only if it has
        // finished loading by then.
        loadInterstitialAd();

        doneimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });

        // The arguments go straight to setVisibility, so they must be View visibility values. The
        // first one controls the grid panel, and the tab handlers use the same order to choose
        // which panel shows.
        setSectionVisibility(AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);

        colorAdapter = new ColorAdapter(activity, Utils.getBackgroundColors());
        // Marks entry 19 of the background palette as selected in the adapter.
        colorAdapter.select(19);

        colorRecycler.setAdapter(colorAdapter);

        // The second palette starts with Utils.getShades(0). The same call fills colorList2 below,
        // which the item-click listeners can read.
        colorAdapter2 = new ColorAdapter(activity, Utils.getShades(0));
        colorRecycler2.setAdapter(colorAdapter2);

        // Every FrameItem takes two drawables, an icon and a border. The first entry uses the same
        // drawable for both.
        itemDataList.clear();


        itemDataList.add(new FrameItem(R.drawable.f_icon_1, R.drawable.f_icon_1));
        itemDataList.add(new FrameItem(R.drawable.fm_1, R.drawable.border_38));
        itemDataList.add(new FrameItem(R.drawable.fm_2, R.drawable.border_39));
        itemDataList.add(new FrameItem(R.drawable.fm_3, R.drawable.border_40));
        itemDataList.add(new FrameItem(R.drawable.fm_4, R.drawable.border_41));
        itemDataList.add(new FrameItem(R.drawable.fm_5, R.drawable.border_42));
        itemDataList.add(new FrameItem(R.drawable.fm_6, R.drawable.border_43));
        itemDataList.add(new FrameItem(R.drawable.fm_7, R.drawable.border_44));
        itemDataList.add(new FrameItem(R.drawable.fm_8, R.drawable.border_45));
        itemDataList.add(new FrameItem(R.drawable.fm_9, R.drawable.border_46));
        itemDataList.add(new FrameItem(R.drawable.fm_9, R.drawable.border_47));
        itemDataList.add(new FrameItem(R.drawable.fm_10, R.drawable.border_48));
        itemDataList.add(new FrameItem(R.drawable.fm_11, R.drawable.border_49));
        itemDataList.add(new FrameItem(R.drawable.fm_11, R.drawable.border_50));
        itemDataList.add(new FrameItem(R.drawable.fm_12, R.drawable.border_51));
        itemDataList.add(new FrameItem(R.drawable.fm_13, R.drawable.border_52));
        itemDataList.add(new FrameItem(R.drawable.fm_14, R.drawable.border_53));
        itemDataList.add(new FrameItem(R.drawable.fm_15, R.drawable.border_54));
        itemDataList.add(new FrameItem(R.drawable.fm_16, R.drawable.border_55));

        frameAdapter = new FrameAdapter(activity, itemDataList);
        frameRecycler.setAdapter(frameAdapter);

        colorList = Utils.getBackgroundColors();
        colorList2 = Utils.getShades(0);

        // Item taps on each list go through a TouchInterceptor to a listener that is given this
        // activity. Those listeners can therefore change the public background and colour fields
        // here.
        colorRecycler2.addOnItemTouchListener(new TouchInterceptor(getApplicationContext(), new ColorItemClickListener(this)));
        colorRecycler.addOnItemTouchListener(new TouchInterceptor(getApplicationContext(), new BackgroundColorClickListener(this)));
        frameRecycler.addOnItemTouchListener(new TouchInterceptor(activity, new BackgroundClickListener(this)));


        // The order matters: inflateGridLayout needs the photo count and the first grid's id and
        // type, which loadGridItems has just set.
        loadGridItems();
        inflateGridLayout();

        setSectionVisibility(AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);

    }

    /**
     * Shows only the panel passed second, which setSectionVisibility applies to the border panel,
     * and marks the adjust tab as pressed.
     */
    public void adjustclick(View view) {
        setSectionVisibility(AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);

        tabCollage.setImageResource(R.drawable.collage_01);
        tabAdjust.setImageResource(R.drawable.adjust_presed_01);
        tabColor.setImageResource(R.drawable.color_01);
        tabFrame.setImageResource(R.drawable.frame_01);
    }


    /**
     * Loads the two swapped images off the UI thread and shows them afterwards. The caller has
     * already swapped the view tags and imageList, so this task only refreshes the bitmaps.
     */
    public class ImageSwapTask extends AsyncTask {

        public Bitmap firstBitmap;
        public Bitmap secondBitmap;
        public ProgressDialog progressDialog;
        public String firstPath;
        public String secondPath;
        public PorterShapeImageView firstView;
        public PorterShapeImageView secondView;

        public ImageSwapTask(String firstPath, String secondPath, PorterShapeImageView firstView, PorterShapeImageView secondView) {
            this.firstPath = firstPath;
            this.secondPath = secondPath;
            this.firstView = firstView;
            this.secondView = secondView;
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so it blocks touches until onPostExecute has set
            // both bitmaps.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                firstBitmap = ImageCompressor.getInstance(activity).compressToBitmap(new File(firstPath));
                secondBitmap = ImageCompressor.getInstance(activity).compressToBitmap(new File(secondPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the UI thread. firstView receives the image from firstPath, so with the
            // arguments the drop handler passes, the dragged cell gets the target's old image and
            // the target gets the dragged one.
            firstView.setImageBitmap(firstBitmap);
            secondView.setImageBitmap(secondBitmap);
            progressDialog.dismiss();
            super.onPostExecute(o);
        }
    }

    /**
     * Opens the colour picker for the grid background and marks the color tab as pressed. The
     * visible panel stays as it was.
     */
    public void colorclick(View view) {


        showColorPicker();
        tabCollage.setImageResource(R.drawable.collage_01);
        tabAdjust.setImageResource(R.drawable.adjust_01);
        tabColor.setImageResource(R.drawable.color_presed_01);
        tabFrame.setImageResource(R.drawable.frame_01);
    }

    /**
     * Stores the width so that onItemSelected can apply it again. Type-1 layouts get margins on
     * each cell, so two neighbouring cells with width 6 end up 12 pixels apart. Other layouts pad
     * each rel wrapper instead.
     */
    public void applyBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;

        for (int i = 0; i < photoCount; i++) {

            if (gridLayoutType == 1) {
                cellLayoutParams[i].setMargins(borderWidth, borderWidth, borderWidth, borderWidth);
                // The params object is shared with the view, but it is set again so that the view
                // lays itself out anew with the new margins.
                imageLayout[i].setLayoutParams(cellLayoutParams[i]);
            } else {
                mainRelLayouts[i].setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
            }
        }
    }

    /**
     * Padding on mainFrame moves the whole grid in from the edge of the capture area by the same
     * amount on all four sides.
     */
    public void applySpacing(int padding) {
        mImagePadding = padding;
        mainFrame.setPadding(padding, padding, padding, padding);
    }

    /**
     * Shows only the panel passed fourth, which setSectionVisibility applies to the frame border
     * panel.
     */
    public void frameclick(View view) {
        setSectionVisibility(AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages);
        tabCollage.setImageResource(R.drawable.collage_01);
        tabAdjust.setImageResource(R.drawable.adjust_01);
        tabColor.setImageResource(R.drawable.color_01);
        tabFrame.setImageResource(R.drawable.frame_presed_01);
    }

    /**
     * Shows the grid panel again and marks the collage tab as pressed.
     */
    public void imggridclick(View view) {
        setSectionVisibility(AppConfig.initialIndex, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages, AppConfig.maxImages);
        tabCollage.setImageResource(R.drawable.collage_presed_01);
        tabAdjust.setImageResource(R.drawable.adjust_01);
        tabColor.setImageResource(R.drawable.color_01);
        tabFrame.setImageResource(R.drawable.frame_01);
    }


    /**
     * Reads the path list from the "aaa" extra and builds the grid choices for that many photos.
     * Each case fills the list only for a count from 1 to 9. Any other count leaves it empty, and
     * get(0) below then throws, so the caller must send 1 to 9 paths. Several entries reuse the
     * same third argument.
     */
    public void loadGridItems() {
        imageList = getIntent().getExtras().getStringArrayList("aaa");
        photoCount = imageList.size();
        gridItemList.clear();
        ArrayList<GridItem> itemDataList1 = new ArrayList<>();
        switch (photoCount) {
            case 1:
                itemDataList1.add(new GridItem(R.drawable.box1, R.layout.collaage_module_grid_1_1, 11, 1));
                itemDataList1.add(new GridItem(R.drawable.box2, R.layout.collaage_module_grid_1_9, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box3, R.layout.collaage_module_grid_1_2, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box4, R.layout.collaage_module_grid_1_8, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box5, R.layout.collaage_module_grid_1_5, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box6, R.layout.collaage_module_grid_1_6, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box7, R.layout.collaage_module_grid_1_7, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box8, R.layout.collaage_module_grid_1_10, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box9, R.layout.collaage_module_grid_1_11, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box10, R.layout.collaage_module_grid_1_4, 12, 1));
                itemDataList1.add(new GridItem(R.drawable.box11, R.layout.collaage_module_grid_1_3, 12, 1));
                break;
            case 2:
                itemDataList1.add(new GridItem(R.drawable.box12, R.layout.collaage_module_grid_2_1, 21, 1));
                itemDataList1.add(new GridItem(R.drawable.box13, R.layout.collaage_module_grid_2_2, 22, 1));
                itemDataList1.add(new GridItem(R.drawable.box14, R.layout.collaage_module_grid_2_3, 23, 1));
                itemDataList1.add(new GridItem(R.drawable.box15, R.layout.collaage_module_grid_2_4, 23, 1));
                itemDataList1.add(new GridItem(R.drawable.box16, R.layout.collaage_module_grid_2_5, 23, 1));
                itemDataList1.add(new GridItem(R.drawable.box17, R.layout.collaage_module_grid_2_6, 23, 1));
                itemDataList1.add(new GridItem(R.drawable.box18, R.layout.collaage_module_grid_2_7, 23, 2));
                itemDataList1.add(new GridItem(R.drawable.box19, R.layout.collaage_module_grid_2_8, 23, 2));
                itemDataList1.add(new GridItem(R.drawable.box20, R.layout.collaage_module_grid_2_9, 23, 2));
                break;
            case 3:
                itemDataList1.add(new GridItem(R.drawable.box21, R.layout.collaage_module_grid_3_1, 31, 1));
                itemDataList1.add(new GridItem(R.drawable.box22, R.layout.collaage_module_grid_3_6, 36, 1));
                itemDataList1.add(new GridItem(R.drawable.box23, R.layout.collaage_module_grid_3_2, 32, 1));
                itemDataList1.add(new GridItem(R.drawable.box24, R.layout.collaage_module_grid_3_3, 33, 1));
                itemDataList1.add(new GridItem(R.drawable.box25, R.layout.collaage_module_grid_3_4, 34, 1));
                itemDataList1.add(new GridItem(R.drawable.box26, R.layout.collaage_module_grid_3_5, 35, 1));
                itemDataList1.add(new GridItem(R.drawable.box27, R.layout.collaage_module_grid_3_7, 35, 1));
                itemDataList1.add(new GridItem(R.drawable.box28, R.layout.collaage_module_grid_3_8, 35, 1));
                itemDataList1.add(new GridItem(R.drawable.box29, R.layout.collaage_module_grid_3_9, 35, 1));
                itemDataList1.add(new GridItem(R.drawable.box30, R.layout.collaage_module_grid_3_10, 35, 1));
                itemDataList1.add(new GridItem(R.drawable.box31, R.layout.collaage_module_grid_3_11, 35, 1));
                itemDataList1.add(new GridItem(R.drawable.box32, R.layout.collaage_module_grid_3_12, 35, 1));
                itemDataList1.add(new GridItem(R.drawable.box33, R.layout.collaage_module_grid_3_13, 35, 2));
                itemDataList1.add(new GridItem(R.drawable.box34, R.layout.collaage_module_grid_3_14, 35, 2));
                break;
            case 4:
                itemDataList1.add(new GridItem(R.drawable.box35, R.layout.collaage_module_grid_4_1, 41, 1));
                itemDataList1.add(new GridItem(R.drawable.box36, R.layout.collaage_module_grid_4_2, 42, 1));
                itemDataList1.add(new GridItem(R.drawable.box37, R.layout.collaage_module_grid_4_15, 415, 1));
                itemDataList1.add(new GridItem(R.drawable.box38, R.layout.collaage_module_grid_4_14, 414, 1));
                itemDataList1.add(new GridItem(R.drawable.box39, R.layout.collaage_module_grid_4_5, 45, 1));
                itemDataList1.add(new GridItem(R.drawable.box40, R.layout.collaage_module_grid_4_3, 43, 1));
                itemDataList1.add(new GridItem(R.drawable.box41, R.layout.collaage_module_grid_4_4, 44, 1));
                itemDataList1.add(new GridItem(R.drawable.box42, R.layout.collaage_module_grid_4_6, 46, 1));
                itemDataList1.add(new GridItem(R.drawable.box43, R.layout.collaage_module_grid_4_7, 47, 1));
                itemDataList1.add(new GridItem(R.drawable.box44, R.layout.collaage_module_grid_4_8, 48, 1));
                itemDataList1.add(new GridItem(R.drawable.box45, R.layout.collaage_module_grid_4_9, 49, 1));
                itemDataList1.add(new GridItem(R.drawable.box46, R.layout.collaage_module_grid_4_10, 410, 1));
                itemDataList1.add(new GridItem(R.drawable.box47, R.layout.collaage_module_grid_4_11, 411, 1));
                itemDataList1.add(new GridItem(R.drawable.box48, R.layout.collaage_module_grid_4_12, 412, 1));
                itemDataList1.add(new GridItem(R.drawable.box49, R.layout.collaage_module_grid_4_13, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box50, R.layout.collaage_module_grid_4_16, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box51, R.layout.collaage_module_grid_4_17, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box52, R.layout.collaage_module_grid_4_18, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box53, R.layout.collaage_module_grid_4_19, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box54, R.layout.collaage_module_grid_4_20, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box55, R.layout.collaage_module_grid_4_21, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box56, R.layout.collaage_module_grid_4_22, 413, 1));
                itemDataList1.add(new GridItem(R.drawable.box57, R.layout.collaage_module_grid_4_23, 413, 2));
                break;
            case 5:
                itemDataList1.add(new GridItem(R.drawable.box58, R.layout.collaage_module_grid_5_1, 51, 1));
                itemDataList1.add(new GridItem(R.drawable.box59, R.layout.collaage_module_grid_5_2, 52, 1));
                itemDataList1.add(new GridItem(R.drawable.box60, R.layout.collaage_module_grid_5_24, 523, 2));
                itemDataList1.add(new GridItem(R.drawable.box61, R.layout.collaage_module_grid_5_7, 57, 1));
                itemDataList1.add(new GridItem(R.drawable.box62, R.layout.collaage_module_grid_5_6, 56, 1));
                itemDataList1.add(new GridItem(R.drawable.box63, R.layout.collaage_module_grid_5_8, 58, 1));
                itemDataList1.add(new GridItem(R.drawable.box64, R.layout.collaage_module_grid_5_9, 59, 1));
                itemDataList1.add(new GridItem(R.drawable.box65, R.layout.collaage_module_grid_5_4, 54, 1));
                itemDataList1.add(new GridItem(R.drawable.box66, R.layout.collaage_module_grid_5_5, 55, 1));
                itemDataList1.add(new GridItem(R.drawable.box67, R.layout.collaage_module_grid_5_11, 511, 1));
                itemDataList1.add(new GridItem(R.drawable.box68, R.layout.collaage_module_grid_5_3, 53, 1));
                itemDataList1.add(new GridItem(R.drawable.box69, R.layout.collaage_module_grid_5_12, 512, 1));
                itemDataList1.add(new GridItem(R.drawable.box70, R.layout.collaage_module_grid_5_13, 513, 1));
                itemDataList1.add(new GridItem(R.drawable.box71, R.layout.collaage_module_grid_5_15, 515, 1));
                itemDataList1.add(new GridItem(R.drawable.box72, R.layout.collaage_module_grid_5_14, 514, 1));
                itemDataList1.add(new GridItem(R.drawable.box73, R.layout.collaage_module_grid_5_16, 516, 1));
                itemDataList1.add(new GridItem(R.drawable.box74, R.layout.collaage_module_grid_5_17, 517, 1));
                itemDataList1.add(new GridItem(R.drawable.box75, R.layout.collaage_module_grid_5_18, 518, 1));
                itemDataList1.add(new GridItem(R.drawable.box76, R.layout.collaage_module_grid_5_19, 519, 1));
                itemDataList1.add(new GridItem(R.drawable.box77, R.layout.collaage_module_grid_5_21, 521, 1));
                itemDataList1.add(new GridItem(R.drawable.box78, R.layout.collaage_module_grid_5_20, 520, 1));
                itemDataList1.add(new GridItem(R.drawable.box79, R.layout.collaage_module_grid_5_22, 522, 1));
                itemDataList1.add(new GridItem(R.drawable.box80, R.layout.collaage_module_grid_5_23, 523, 1));
                itemDataList1.add(new GridItem(R.drawable.box81, R.layout.collaage_module_grid_5_25, 523, 1));
                itemDataList1.add(new GridItem(R.drawable.box82, R.layout.collaage_module_grid_5_26, 523, 1));
                itemDataList1.add(new GridItem(R.drawable.box83, R.layout.collaage_module_grid_5_27, 523, 1));
                itemDataList1.add(new GridItem(R.drawable.box84, R.layout.collaage_module_grid_5_28, 523, 1));
                itemDataList1.add(new GridItem(R.drawable.box85, R.layout.collaage_module_grid_5_29, 523, 2));
                break;
            case 6:
                itemDataList1.add(new GridItem(R.drawable.box86, R.layout.collaage_module_grid_6_1, 61, 1));
                itemDataList1.add(new GridItem(R.drawable.box87, R.layout.collaage_module_grid_6_2, 62, 1));
                itemDataList1.add(new GridItem(R.drawable.box88, R.layout.collaage_module_grid_6_4, 64, 1));
                itemDataList1.add(new GridItem(R.drawable.box89, R.layout.collaage_module_grid_6_3, 63, 1));
                itemDataList1.add(new GridItem(R.drawable.box90, R.layout.collaage_module_grid_6_5, 65, 1));
                itemDataList1.add(new GridItem(R.drawable.box91, R.layout.collaage_module_grid_6_6, 66, 1));
                itemDataList1.add(new GridItem(R.drawable.box92, R.layout.collaage_module_grid_6_7, 67, 1));
                itemDataList1.add(new GridItem(R.drawable.box93, R.layout.collaage_module_grid_6_8, 68, 1));
                itemDataList1.add(new GridItem(R.drawable.box94, R.layout.collaage_module_grid_6_9, 69, 1));
                itemDataList1.add(new GridItem(R.drawable.box95, R.layout.collaage_module_grid_6_10, 610, 1));
                itemDataList1.add(new GridItem(R.drawable.box96, R.layout.collaage_module_grid_6_11, 611, 1));
                itemDataList1.add(new GridItem(R.drawable.box97, R.layout.collaage_module_grid_6_12, 612, 1));
                itemDataList1.add(new GridItem(R.drawable.box98, R.layout.collaage_module_grid_6_13, 613, 1));
                itemDataList1.add(new GridItem(R.drawable.box99, R.layout.collaage_module_grid_6_14, 614, 1));
                itemDataList1.add(new GridItem(R.drawable.box100, R.layout.collaage_module_grid_6_15, 615, 1));
                itemDataList1.add(new GridItem(R.drawable.box101, R.layout.collaage_module_grid_6_16, 616, 1));
                itemDataList1.add(new GridItem(R.drawable.box102, R.layout.collaage_module_grid_6_17, 617, 1));
                itemDataList1.add(new GridItem(R.drawable.box103, R.layout.collaage_module_grid_6_18, 618, 1));
                itemDataList1.add(new GridItem(R.drawable.box104, R.layout.collaage_module_grid_6_19, 619, 1));
                itemDataList1.add(new GridItem(R.drawable.box105, R.layout.collaage_module_grid_6_20, 620, 1));
                break;
            case 7:
                itemDataList1.add(new GridItem(R.drawable.box106, R.layout.collaage_module_grid_7_1, 71, 1));
                itemDataList1.add(new GridItem(R.drawable.box107, R.layout.collaage_module_grid_7_2, 72, 1));
                itemDataList1.add(new GridItem(R.drawable.box108, R.layout.collaage_module_grid_7_4, 74, 1));
                itemDataList1.add(new GridItem(R.drawable.box109, R.layout.collaage_module_grid_7_3, 73, 1));
                itemDataList1.add(new GridItem(R.drawable.box110, R.layout.collaage_module_grid_7_5, 75, 1));
                itemDataList1.add(new GridItem(R.drawable.box111, R.layout.collaage_module_grid_7_6, 76, 1));
                itemDataList1.add(new GridItem(R.drawable.box112, R.layout.collaage_module_grid_7_7, 77, 1));
                itemDataList1.add(new GridItem(R.drawable.box113, R.layout.collaage_module_grid_7_8, 78, 1));
                itemDataList1.add(new GridItem(R.drawable.box114, R.layout.collaage_module_grid_7_9, 79, 1));
                itemDataList1.add(new GridItem(R.drawable.box115, R.layout.collaage_module_grid_7_10, 710, 1));
                itemDataList1.add(new GridItem(R.drawable.box116, R.layout.collaage_module_grid_7_11, 711, 1));
                itemDataList1.add(new GridItem(R.drawable.box117, R.layout.collaage_module_grid_7_12, 712, 1));
                itemDataList1.add(new GridItem(R.drawable.box118, R.layout.collaage_module_grid_7_13, 713, 1));
                itemDataList1.add(new GridItem(R.drawable.box119, R.layout.collaage_module_grid_7_14, 714, 1));
                itemDataList1.add(new GridItem(R.drawable.box120, R.layout.collaage_module_grid_7_15, 715, 1));
                itemDataList1.add(new GridItem(R.drawable.box121, R.layout.collaage_module_grid_7_16, 716, 1));
                itemDataList1.add(new GridItem(R.drawable.box122, R.layout.collaage_module_grid_7_17, 717, 1));
                itemDataList1.add(new GridItem(R.drawable.box123, R.layout.collaage_module_grid_7_18, 718, 1));
                break;
            case 8:
                itemDataList1.add(new GridItem(R.drawable.box124, R.layout.collaage_module_grid_8_1, 81, 1));
                itemDataList1.add(new GridItem(R.drawable.box125, R.layout.collaage_module_grid_8_2, 82, 1));
                itemDataList1.add(new GridItem(R.drawable.box126, R.layout.collaage_module_grid_8_3, 83, 1));
                itemDataList1.add(new GridItem(R.drawable.box127, R.layout.collaage_module_grid_8_4, 84, 1));
                itemDataList1.add(new GridItem(R.drawable.box128, R.layout.collaage_module_grid_8_5, 85, 1));
                itemDataList1.add(new GridItem(R.drawable.box129, R.layout.collaage_module_grid_8_6, 86, 1));
                itemDataList1.add(new GridItem(R.drawable.box130, R.layout.collaage_module_grid_8_7, 87, 1));
                itemDataList1.add(new GridItem(R.drawable.box131, R.layout.collaage_module_grid_8_8, 88, 1));
                itemDataList1.add(new GridItem(R.drawable.box132, R.layout.collaage_module_grid_8_9, 89, 1));
                itemDataList1.add(new GridItem(R.drawable.box133, R.layout.collaage_module_grid_8_10, 810, 1));
                itemDataList1.add(new GridItem(R.drawable.box134, R.layout.collaage_module_grid_8_11, 811, 1));
                itemDataList1.add(new GridItem(R.drawable.box135, R.layout.collaage_module_grid_8_12, 812, 1));
                itemDataList1.add(new GridItem(R.drawable.box136, R.layout.collaage_module_grid_8_13, 813, 1));
                break;
            case 9:
                itemDataList1.add(new GridItem(R.drawable.box137, R.layout.collaage_module_grid_9_1, 91, 1));
                itemDataList1.add(new GridItem(R.drawable.box138, R.layout.collaage_module_grid_9_2, 92, 1));
                itemDataList1.add(new GridItem(R.drawable.box139, R.layout.collaage_module_grid_9_5, 95, 1));
                itemDataList1.add(new GridItem(R.drawable.box140, R.layout.collaage_module_grid_9_3, 93, 1));
                itemDataList1.add(new GridItem(R.drawable.box141, R.layout.collaage_module_grid_9_4, 94, 1));
                itemDataList1.add(new GridItem(R.drawable.box142, R.layout.collaage_module_grid_9_6, 96, 1));
                itemDataList1.add(new GridItem(R.drawable.box143, R.layout.collaage_module_grid_9_7, 97, 1));
                itemDataList1.add(new GridItem(R.drawable.box144, R.layout.collaage_module_grid_9_8, 98, 1));
                itemDataList1.add(new GridItem(R.drawable.box145, R.layout.collaage_module_grid_9_9, 98, 2));
                break;
        }
        // The adapter is given this list, and onItemSelected indexes gridItemList by the adapter
        // position, so both must stay the same list.
        gridItemList = itemDataList1;

        gridAdapter = new GridAdapter(activity, gridItemList);
        imggridRecycler.setAdapter(gridAdapter);

        // The first entry of each case is the default grid shown before the user chooses one.
        gridLayoutId = gridItemList.get(0).layoutId;
        gridLayoutType = gridItemList.get(0).layoutType;
    }

    /**
     * Inflates the current grid, binds slots 0 to photoCount-1 to the layout's fixed view ids, and
     * applies the starting margin and spacing. The layout is added without clearing
     * mainFrameLayout first, so callers must remove the old grid beforehand, as onItemSelected
     * does. The per-slot arrays are replaced, and rotations start again at 0.
     */
    public final void inflateGridLayout() {
        // Passing false for attachToRoot keeps the parent's layout params for sizing, and the view
        // is then added explicitly.
        mainGridLayoutView = getLayoutInflater().inflate(gridLayoutId, mainFrameLayout, false);
        mainFrameLayout.addView(mainGridLayoutView);

        mainFrame = (LinearLayout) mainGridLayoutView.findViewById(R.id.mainFrame);

        rotations = new int[photoCount];
        image_add = new PorterShapeImageView[photoCount];
        imageLayout = new RoundedCornerLayout[photoCount];

        // The chosen layout must contain the first photoCount ids of Frames and imageAddIds, or
        // findViewById returns null and the calls that follow fail.
        for (int j = 0; j < photoCount; j++) {
            rotations[j] = 0;
            image_add[j] = (PorterShapeImageView) mainGridLayoutView.findViewById(imageAddIds[j]);
            imageLayout[j] = (RoundedCornerLayout) mainGridLayoutView.findViewById(Frames[j]);
            imageLayout[j].setCornerRadius(mImageCornerRadius);
            // A transparent cell background lets the mainFrame background show around the rounded
            // corners.
            imageLayout[j].setBackgroundColor(0);
        }


        for (int j = 0; j < photoCount; j++) {
            // Each file is decoded on the UI thread as it is bound. The tag keeps the path,
            // because rotate, edit, drag and the failed-drop redraw all decode again from it.
            image_add[j].setImageBitmap(ImageCompressor.getInstance(activity).compressToBitmap(new File(imageList.get(j))));
            image_add[j].setTag(imageList.get(j));
            image_add[j].setOnClickListener(this);
        }

        if (gridLayoutType == 1) {
            cellLayoutParams = new LayoutParams[photoCount];

            for (int j = 0; j < photoCount; j++) {
                // The cast means the parent of each cell in a type-1 layout must be a
                // LinearLayout.
                cellLayoutParams[j] = (LayoutParams) imageLayout[j].getLayoutParams();
            }
        } else {
            mainRelLayouts = new RelativeLayout[photoCount];

            for (int j = 0; j < photoCount; j++) {
                mainRelLayouts[j] = (RelativeLayout) mainGridLayoutView.findViewById(rel[j]);
            }
        }

        // Drag listeners have to be attached again after every inflation, because the image views
        // are new.
        setupDragListeners();

        if (gridLayoutType == 1) {
            for (int j = 0; j < photoCount; j++) {
                // The starting margin is mImageMargin rather than mBorderWidth. onItemSelected
                // applies mBorderWidth afterwards.
                cellLayoutParams[j].setMargins(mImageMargin, mImageMargin, mImageMargin, mImageMargin);
                imageLayout[j].setLayoutParams(cellLayoutParams[j]);
            }
        } else {
            for (int j = 0; j < photoCount; j++) {
                mainRelLayouts[j].setPadding(mImageMargin, mImageMargin, mImageMargin, mImageMargin);
            }
        }

        applySpacing(mImagePadding);
    }

    /**
     * The parameter order does not follow the field order. view1 is the grid panel, view2 border,
     * view3 pattern, view4 frame border, view5 ratio and view6 colour.
     */
    public final void setSectionVisibility(int view1, int view2, int view3, int view4, int view5, int view6) {
        linearLayout_grid_main.setVisibility(view1);
        linearLayout_pattern_main.setVisibility(view3);
        linearLayout_color_main.setVisibility(view6);
        linearLayout_border_main.setVisibility(view2);
        linearLayout_ratio_main.setVisibility(view5);
        linearLayout_frameborder_main.setVisibility(view4);
    }


    /**
     * Shows a custom save/cancel dialog. Saving closes the dialog, writes captureLayout to a cache
     * JPEG, opens the share screen with that path, writes a PNG copy under Pictures, and then
     * shows the interstitial if it has loaded.
     */
    public void showSaveDialog() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout containerLayout = null;
        // A null root means the dialog layout's own layout params are dropped, and AlertDialog
        // sizes the view.
        final View dialoglayout = inflater.inflate(R.layout.savedailog, containerLayout);


        Button btn_save = (Button) dialoglayout.findViewById(R.id.btn_save11);
        Button btn_cancel = (Button) dialoglayout.findViewById(R.id.btn_can11);

        AlertDialog.Builder builder = new AlertDialog.Builder(CollagePhotoMaker.this);

        builder.setView(dialoglayout);


        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The drawing cache renders captureLayout at its current size, which is
                // screenWidth by screenWidth, so the image includes the background, the padding
                // and every cell.
                captureLayout.setDrawingCacheEnabled(true);
                Context context = getApplicationContext();
                Bitmap bitmap = captureLayout.getDrawingCache();
                File file = null;
                try {
                    // createTempFile makes an empty, uniquely named file in the cache directory,
                    // with ".tmp" added because the suffix is null. It is deleted at once, and
                    // FileOutputStream creates it again under the same name.
                    file = File.createTempFile("temp", null, context.getCacheDir());
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 100 keeps the most detail that JPEG allows. Any transparent
                    // area becomes opaque in this format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));


                // The share screen gets the cache file's absolute path and a store-path string
                // from resources. startActivity returns at once, so the rest of this handler still
                // runs.
                Intent shareIntent = new Intent(getApplicationContext(), Saveshare_ImageActivity.class);
                shareIntent.putExtra("image", file.getAbsolutePath());
                shareIntent.putExtra("storePath", getResources().getString(R.string.save_image_name_3));
                startActivity(shareIntent);


                // The JPEG just written is decoded again and saved as a PNG. The gallery copy is
                // therefore made from the JPEG, not from the drawing cache.
                Bitmap b = BitmapFactory.decodeFile(file.getPath());

                saveBitmap(b);

                try {
                    // isLoaded is checked so that show is called only once the ad is ready, and
                    // any exception from the ad call is only printed.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates the interstitial with the ad unit id from resources and starts one load. The
     * listener callbacks are all empty, so nothing happens on close or failure.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Writes the bitmap as a PNG into Pictures/<app_name> on external storage and reports the
     * result with a toast. It returns early with a failure toast when storage is not mounted or
     * the write throws.
     */
    public final void saveBitmap(Bitmap bitmap) {

        File sdCardDirectory = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCardDirectory = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES
                    + File.separator + getResources().getString(R.string.app_name));
            if (!sdCardDirectory.exists()) {
                // mkdirs creates any missing parent folders. Its return value is not checked, and
                // a folder that cannot be made shows up later as an IOException on write.
                sdCardDirectory.mkdirs();
            }

            // The yyyyMMddHHmmss stamp has 14 digits and changes only once a second, so two saves
            // within the same second get the same name.
            String a = "Collage_1_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
            sdCardDirectory = new File(sdCardDirectory.getAbsolutePath()
                    + "/" + a);
        } else {
            Toast.makeText(this, "Image save failed", Toast.LENGTH_SHORT).show();
            return;
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(sdCardDirectory);
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {

            e.printStackTrace();
            Toast.makeText(this, "Image save failed", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "Image save sucessfull", Toast.LENGTH_SHORT).show();


        // The media scanner broadcast is sent only after a successful write, so that gallery apps
        // list the new file.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(sdCardDirectory)));
    }


    /**
     * Replaces the default back action with a confirmation. Yes finishes the activity and No only
     * closes the dialog. setCancelable(false) means tapping outside cannot dismiss it.
     */
    @Override
    public void onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder aLert = new androidx.appcompat.app.AlertDialog.Builder(activity);
        aLert.setMessage("Are You Want TO Exit? ");
        aLert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        aLert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        aLert.setCancelable(false);
        aLert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Both request codes write into the slot in
        // selectedIndex, which showQuickPopup set before launching the picker or the editor.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // Resolve the picked image's file path from the content URI
                    Context context = getApplicationContext();
                    Uri uri = data.getData();
                    String path;
                    if (uri == null) {
                        path = null;
                    } else {
                        // Asks the content provider for the "_data" column, which holds a file
                        // path for media-store URIs.
                        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                        if (cursor == null) {
                            path = uri.getPath();
                        } else {
                            int columnIndex = cursor.getColumnIndex("_data");
                            // getColumnIndex returns -1 when the provider has no such column, and
                            // moveToFirst returns false on an empty cursor. Either way path is
                            // null and the slot keeps its image.
                            path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                            cursor.close();
                        }
                    }
                    // selectedIndex was fixed by showQuickPopup before the picker launched, so the
                    // picked image replaces that slot. The path comes from the "_data" column. If
                    // the provider gives no cursor, the raw URI path is used instead. Rotation is
                    // reset because the new file is shown unrotated. Without a path the slot stays.
                    if (path == null) {
                        break;
                    }
                    imageList.set(selectedIndex, path);
                    image_add[selectedIndex].setImageBitmap(ImageCompressor.getInstance(activity).compressToBitmap(new File(imageList.get(selectedIndex))));
                    rotations[selectedIndex] = 0;
                    image_add[selectedIndex].setTag(imageList.get(selectedIndex));
                    break;
                }
                case 6:
                    // The edited file's path is read from the static AppConfig.editedImagePathKey,
                    // not from the result Intent. While it is null the cell is left unchanged.
                    if (AppConfig.editedImagePathKey != null) {
                        imageList.set(selectedIndex, AppConfig.editedImagePathKey);
                        image_add[selectedIndex].setImageBitmap(ImageCompressor.getInstance(activity).compressToBitmap(new File(imageList.get(selectedIndex))));
                        rotations[selectedIndex] = 0;
                        image_add[selectedIndex].setTag(imageList.get(selectedIndex));
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Records the tapped slot in selectedIndex and shows a Tooltip dialog anchored to the cell,
     * with rotate, edit, change and close actions. The actions read selectedIndex when they are
     * clicked, not a copy, so they always act on the slot of the most recent popup.
     */
    public void showQuickPopup(View anchor, int index) {
        selectedIndex = index;
        final Tooltip tooltip = new Tooltip(activity);
        // If inflating the popup layout returns null, the Tooltip keeps whatever contentView it
        // had, and the show step further down throws when that is null.
        View popupView = ((Activity) tooltip.context).getLayoutInflater().inflate(R.layout.quickpopup, null);
        if (popupView != null) {
            tooltip.contentView = popupView;
        }
        tooltip.setArrowColor(getResources().getColor(R.color.Popup_Color));
        tooltip.setAnchorView(anchor);

        // ObjectAnimator spreads the five values evenly over 1000 ms. The content starts 800
        // pixels above, overshoots to 100, then to -50 and 50, and settles at 0, each step taking
        // 250 ms, which gives a bouncing drop.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(tooltip.outsideBackground.findViewById(R.id.rlParentForAnimate), "translationY", -800f, 100f, -50f, 50f, 0f).setDuration(1000);
        tooltip.showAnimators.add(showAnimator);

        // Fades the content from fully opaque to invisible over 400 ms when the tooltip is
        // dismissed.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(tooltip.outsideBackground.findViewById(R.id.rlParentForAnimate), "alpha", 1.0f, 0.0f).setDuration(400);
        tooltip.hideAnimators.add(hideAnimator);


        tooltip.setArrowDirection(0);
        tooltip.setTouchOutsideDismiss(true);
        tooltip.setFullWidth(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tooltip.contentLayout.getLayoutParams();
        // setMargins takes pixels, so the side gaps are 24 pixels, whatever the screen density.
        layoutParams.setMargins(24, 0, 24, 0);
        tooltip.contentLayout.setLayoutParams(layoutParams);
        // The colour string has an alpha of 0x66 out of 0xFF, so the screen behind the popup stays
        // partly visible.
        tooltip.outsideBackground.setBackgroundColor(Color.parseColor("#66444444"));

        // The status bar height comes from the platform dimension "status_bar_height". It stays 0
        // when getIdentifier finds no such resource.
        int statusBarHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        Resources mResources = getApplicationContext().getResources();
        int resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mResources.getDimensionPixelSize(resourceId);
        }
        // For example, a display 1920 pixels high with a 63-pixel status bar gives a dialog 1857
        // pixels high, placed at y = 63, so it covers everything below the status bar.
        height = height - statusBarHeight;

        if (tooltip.dialog != null) {
            WindowManager.LayoutParams params;
            params = tooltip.dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.y = statusBarHeight;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = height;
            tooltip.dialog.getWindow().setAttributes(params);
        }

        // Put the popup content into the dialog, show it and run the show animations
        if (tooltip.dialog != null) {
            // The content view is required, and any earlier content is removed before adding it.
            // Adding a view that already has a parent would throw.
            if (tooltip.contentView == null) {
                throw new RuntimeException("Exception");
            }
            if (tooltip.contentLayout.getChildCount() > 0) {
                tooltip.contentLayout.removeAllViews();
            }
            tooltip.contentLayout.addView(tooltip.contentView);
            tooltip.dialog.show();
            if (tooltip.showAnimator != null) {
                // The show animators run together, and only when the tooltip has an animator set
                // and at least one animation was added.
                List<Animator> showAnimators = tooltip.showAnimators;
                if (showAnimators != null && showAnimators.size() > 0) {
                    tooltip.showAnimator.playTogether(tooltip.showAnimators);
                    tooltip.showAnimator.start();
                }
            }
        }

        if (tooltip.dialog != null) {
            // The action views are looked up in the dialog, so the quickpopup layout must contain
            // all four ids.
            LinearLayout mlayChange = (LinearLayout) tooltip.dialog.findViewById(R.id.btnPicChange);
            LinearLayout mlayClose = (LinearLayout) tooltip.dialog.findViewById(R.id.btnClose);
            LinearLayout mlayEdit = (LinearLayout) tooltip.dialog.findViewById(R.id.btnEdit);
            View mlayRotate = tooltip.dialog.findViewById(R.id.btnRotate);
            mlayRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bitmap is decoded again from the cell's file through ImageCompressor, at
                    // the size the cell shows. The angle is added up, not applied to the picture
                    // on screen: the first tap gives 90, the third 270, and the fourth 360, which
                    // looks the same as 0. The angle is never wrapped back.
                    Bitmap loadedBitmap = ImageCompressor.getInstance(activity).compressToBitmap(new File(image_add[selectedIndex].getTag().toString()));
                    rotations[selectedIndex] += 90;
                    image_add[selectedIndex].setImageBitmap(Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), new Matrix() {{
                        postRotate(rotations[selectedIndex]);
                    }}, true));
                }
            });
            mlayEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), PhotoEditingActivity.class);
                    // The editor receives the cell's current file path from its tag, which picks
                    // and drag swaps keep in step with imageList. Request code 6 is matched in
                    // onActivityResult.
                    intent.putExtra(AppConfig.editedImgKey, image_add[selectedIndex].getTag().toString());
                    startActivityForResult(intent, 6);
                    // The popup is closed after the editor is launched, so when the user returns
                    // it is already gone.
                    if (tooltip.dialog.isShowing()) {
                        tooltip.dismiss();
                    }
                }
            });
            mlayChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The system picker is filtered to images. Its result comes back under request
                    // code 1, where the URI is turned into a file path.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                    if (tooltip.dialog.isShowing()) {
                        tooltip.dismiss();
                    }
                }
            });
            mlayClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tooltip.dismiss();
                }
            });
        }
    }

    /**
     * Maps each image view id to its slot. The order matches imageAddIds, so the index passed is
     * the same position used in image_add and imageList. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add1:
                showQuickPopup(v, 0);
                break;
            case R.id.image_add2:
                showQuickPopup(v, 1);
                break;
            case R.id.image_add3:
                showQuickPopup(v, 2);
                break;
            case R.id.image_add4:
                showQuickPopup(v, 3);
                break;
            case R.id.image_add5:
                showQuickPopup(v, 4);
                break;
            case R.id.image_add6:
                showQuickPopup(v, 5);
                break;
            case R.id.image_add7:
                showQuickPopup(v, 6);
                break;
            case R.id.image_add8:
                showQuickPopup(v, 7);
                break;
            case R.id.image_add9:
                showQuickPopup(v, 8);
                break;
        }
    }


    /**
     * Returning false leaves every touch unconsumed, so the other listeners still receive it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return false;
    }

    /**
     * Switching layout rebuilds all cells from imageList. The new mainFrame has the layout's white
     * background, so the stored one is reapplied. Corner radius and border width are also restored
     * from the slider values.
     */
    @Override
    public void onItemSelected(int position) {
        // Removing the old grid first is required, because inflateGridLayout only adds.
        mainFrameLayout.removeAllViews();

        gridLayoutId = gridItemList.get(position).layoutId;
        gridLayoutType = gridItemList.get(position).layoutType;

        inflateGridLayout();
        // A resource background is decoded from its drawable id. With tileBackground set it
        // repeats across mainFrame; otherwise the bitmap stretches to fill it.
        if (mBackGType == 1) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), backGround));
            if (tileBackground != 0) {
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            mainFrame.setBackgroundDrawable(bitmapDrawable);
        } else {
            mainFrame.setBackgroundColor(backGround);
        }
        // inflateGridLayout already applied mImageCornerRadius. Setting it again and calling
        // invalidate makes each cell redraw with the stored value.
        for (int j = 0; j < photoCount; j++) {
            imageLayout[j].setCornerRadius(mImageCornerRadius);
            imageLayout[j].invalidate();
        }
        // This replaces the starting mImageMargin with the slider's border width, so after
        // switching layouts the border matches the slider.
        applyBorderWidth(mBorderWidth);
    }

    /**
     * Runs for every change, from the user or from code, because fromTouch is not checked. Slider
     * values are used directly as pixels, so a corner slider at 20 gives every cell a 20-pixel
     * radius.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromTouch) {
        if (seekBar.getId() == R.id.mBorderSeekBar) {
            mBorderWidth = i;
            applyBorderWidth(mBorderWidth);
        } else if (seekBar.getId() == R.id.mCornerSeekbar) {
            // Only the slots below photoCount are updated, since the per-slot arrays are exactly
            // that long.
            mImageCornerRadius = i;

            for (int j = 0; j < photoCount; j++) {
                imageLayout[j].setCornerRadius(mImageCornerRadius);
                imageLayout[j].invalidate();
            }
        } else if (seekBar.getId() == R.id.mSpaceSeekbar) {
            // The stored spacing is applied again by inflateGridLayout, so it survives a change of
            // layout.
            mImagePadding = i;
            applySpacing(mImagePadding);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Opens a flower-style colour wheel with density 12, starting at pickedColor. Only the OK
     * button changes anything: it switches the background to colour mode and paints mainFrame.
     * Cancel leaves the background as it was.
     */
    public void showColorPicker() {
        ColorPickerDialogBuilder colorPickerBuilder = new ColorPickerDialogBuilder(this);
        colorPickerBuilder.builder.setTitle("Choose color");
        final int initialColor = pickedColor;
        colorPickerBuilder.initialColor[0] = initialColor;
        // The flower renderer draws the wheel as separate dots, and setDensity sets how many rings
        // of them the wheel has.
        ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerBuilder.colorPickerView.setRenderer(renderer);
        colorPickerBuilder.colorPickerView.setDensity(12);
        colorPickerBuilder.colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            public void onColorSelected(int selectedColor) {
            }
        });
        ColorPickerClickListener okListener = new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // The colour is stored like a palette choice, so onItemSelected paints a new
                // mainFrame with it.
                mBackGType = 0;
                // The colour is painted at once, and backGround keeps it for the next layout
                // change.
                backGround = selectedColor;
                mainFrame.setBackgroundColor(selectedColor);
            }
        };
        ColorPickerButtonListener okClickListener = new ColorPickerButtonListener(colorPickerBuilder, okListener);
        colorPickerBuilder.builder.setPositiveButton("ok", okClickListener);
        colorPickerBuilder.builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        colorPickerBuilder.build().show();
    }

    /**
     * Adds drag-to-swap to every bound cell. A long press starts a drag that carries the source
     * view as local state, and each cell's drag listener swaps paths and images with that source
     * when something is dropped on it.
     */
    public void setupDragListeners() {
        for (int i = 0; i < image_add.length; i++) {
            image_add[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The clip text is never read. The drop handler identifies the source only
                    // through the local state passed to startDrag.
                    ClipData data = ClipData.newPlainText("test", "drag:");
                    DragShadow shadow = new DragShadow(v);
                    // Returning true from onLongClick consumes the long press, so no click fires
                    // afterwards.
                    v.startDrag(data, shadow, v, 0);
                    return true;
                }
            });
            image_add[i].setOnDragListener(new View.OnDragListener() {


                @Override
                public boolean onDrag(View v, DragEvent event) {
                    // Local state is the view passed to startDrag, so during a drag started here
                    // both casts hold.
                    PorterShapeImageView zoneStarting = (PorterShapeImageView) event.getLocalState();
                    PorterShapeImageView zone = (PorterShapeImageView) v;

                    switch (event.getAction()) {
                        // The source cell declines the drag, so a cell cannot be dropped onto
                        // itself, while every other cell accepts it.
                        case DragEvent.ACTION_DRAG_STARTED:
                            return zoneStarting != zone;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            break;
                        case DragEvent.ACTION_DROP:
                            final String firstPath = zone.getTag().toString();
                            final String secondPath = zoneStarting.getTag().toString();
                            // The tags are swapped before the task starts, so a drag or popup that
                            // starts while the images are still loading already sees the new
                            // paths.
                            zone.setTag(secondPath);
                            zoneStarting.setTag(firstPath);
                            // The task decodes both files in the background and puts each image
                            // into the cell that now holds its path.
                            new ImageSwapTask(firstPath, secondPath, zoneStarting, zone).execute(new String[0]);
                            // imageList follows the cells, so another grid keeps the swap.
                            // Swapped images are shown unrotated, so any slot whose listed path
                            // equals either swapped path has its angle reset to 0. This runs on
                            // the UI thread, at once.
                            imageList.set(Arrays.asList(image_add).indexOf(zone), secondPath);
                            imageList.set(Arrays.asList(image_add).indexOf(zoneStarting), firstPath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < imageList.size(); i++) {
                                        if (imageList.get(i).equals(firstPath) || imageList.get(i).equals(secondPath)) {
                                            rotations[i] = 0;
                                        }
                                    }
                                }
                            });
                            break;
                        // When no cell took the drop, the source cell's image is decoded again
                        // from its tag path, which rotation changes do not alter. Every listening
                        // cell handles this event, so the redraw can run more than once.
                        case DragEvent.ACTION_DRAG_ENDED:
                            if (!event.getResult()) {
                                zoneStarting.setImageBitmap(ImageCompressor.getInstance(activity).compressToBitmap(new File(zoneStarting.getTag().toString())));
                            }
                            return true;
                        // Returning true for enter and exit keeps the cell registered for the rest
                        // of the drag. Unknown actions return false.
                        case DragEvent.ACTION_DRAG_ENTERED:
                        case DragEvent.ACTION_DRAG_EXITED:
                            return true;
                        default:
                            return false;
                    }
                    return true;
                }

            });
        }
    }

}
