/*
 * Shows a list of bitmaps in a grid and saves them all on request. The list arrives through the
 * static savedBitmaps, set with Companion.setSavedBitmaps before this activity starts. onCreate
 * hands that list to a BitmapAdapter. It shows a tap-target hint once, tracked by a
 * shared-preference flag. The save button writes each bitmap through ImageSaver and reports the
 * outcome with a single toast.
 */
package com.ralraro.collagemaker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BitmapAdapter;
import app.common.ImageSaver;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.ralraro.collagemaker.R;

import java.util.ArrayList;

public final class ResultActivity extends AppCompatActivity {

    public ImageView saveButton;
    /**
     * Static so another screen can set it through Companion before starting this activity;
     * onCreate reads it once for the grid.
     */
    public static ArrayList<Bitmap> savedBitmaps;
    public static int columnCount = 1;
    public static int rowCount = 1;
    public static final Companion Companion = new Companion();
    public SharedPreferences prefs;

    /**
     * Points the hint at the view with id aaa and does not let it be cancelled by tapping outside.
     * It stores the flag as soon as the hint is shown, not when it is dismissed. commit writes
     * synchronously, so the flag is on disk before onCreate continues.
     */
    public void showTapTarget() {

        View view=(View) findViewById(R.id.aaa);
        TapTarget tapTarget = TapTarget.forView(view, "Save","You can Save All Images");
        tapTarget.outerCircleColor(R.color.outercolor);
        tapTarget.outerCircleAlpha(0.96f);
        tapTarget.targetCircleColor(R.color.white);
        tapTarget.cancelable(false);
        tapTarget.targetRadius(70);
        TapTargetView.showFor(this, tapTarget, null);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("orientation", true);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_result);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));

        }
        saveButton= (ImageView) findViewById(R.id.save);

        // Replaces the decor view's system UI flags with the light-status-bar flag, which asks for
        // dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        prefs = getSharedPreferences("prefdef", Context.MODE_PRIVATE);

        // The hint shows while the "orientation" key in "prefdef" is false or missing;
        // showTapTarget sets it to true, so the hint shows once.
        boolean coinCheck = prefs.getBoolean("orientation", false);

        if(coinCheck==false)
        {
            showTapTarget();

        }


        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ResultActivity.this.onBackPressed();
            }
        });
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"#000000\">");
        String string = getString(R.string.app_name);
        sb.append(string);
        sb.append("</font>");

        ArrayList<Bitmap> bitmaps = savedBitmaps;
        ((GridView) findViewById(R.id.gridView)).setColumnWidth(340);

        ((GridView) findViewById(R.id.gridView)).setAdapter(new BitmapAdapter(bitmaps, this));

        saveButton.setOnClickListener(view -> {



            // savedBitmaps is read at tap time, so a list set after onCreate is saved but not
            // shown. All saves run on the main thread before the toast appears, which tells
            // whether any of them failed.
            boolean saved = true;
            // &= keeps saved false once any save returns null, yet the loop still tries every
            // later bitmap; with three bitmaps where the second fails, the third is still written.
            for(int i=0;i<savedBitmaps.size();i++) {
                saved &= ImageSaver.instance.saveBitmap(getApplicationContext(), savedBitmaps.get(i)) != null;

            }
            Toast.makeText(ResultActivity.this,saved ? "save images in INSTAGRID folder" : "images could not be saved",Toast.LENGTH_SHORT).show();

        });




    }

    /**
     * Static setters for the shared fields; the private constructor leaves the Companion field as
     * the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void setSavedBitmaps(ArrayList<Bitmap> savedBitmaps) {
            ResultActivity.savedBitmaps = savedBitmaps;
        }

        public final void setColumnCount(int columnCount) {
            ResultActivity.columnCount = columnCount;
        }

        public final void setRowCount(int rowCount) {
            ResultActivity.rowCount = rowCount;
        }
    }
}
