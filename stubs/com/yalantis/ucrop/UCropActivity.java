package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.UCropView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for uCrop's crop screen (uCrop is not served for AndroidX). Reads the input and output
 * Uris, the aspect-ratio options (the image's own ratio when none) and the preselected index; a
 * button per ratio selects it; Done crops the largest centred rectangle of that ratio, writes it
 * in the named compression format (JPEG by default) and returns RESULT_OK with the output Uri and
 * CropAspectRatio. An input that can't be read, or an output that can't be written, returns 96
 * with the error.
 */
public class UCropActivity extends AppCompatActivity {
    public static final int RESULT_ERROR = 96;
    private Bitmap bitmap;
    private ArrayList<AspectRatio> ratios;
    private final ArrayList<Button> ratioButtons = new ArrayList<>();
    private UCropView cropView;
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra("com.yalantis.ucrop.InputUri");
        try (InputStream in = getContentResolver().openInputStream(input)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            fail(e);
            return;
        }
        if (bitmap == null) {
            fail(new IOException("Cannot decode image " + input));
            return;
        }
        ratios = getIntent().getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");
        if (ratios == null) {
            ratios = new ArrayList<>();
            ratios.add(new AspectRatio("Original", bitmap.getWidth(), bitmap.getHeight()));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new UCropView(this);
        cropView.setImageBitmap(bitmap);
        root.addView(cropView, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < ratios.size(); i++) {
            final int index = i;
            Button button = new Button(this);
            button.setText(ratios.get(i).title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            ratioButtons.add(button);
            bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(bar);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        root.addView(done);
        setContentView(root);
        select(getIntent().getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0));
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < ratioButtons.size(); i++) {
            ratioButtons.get(i).setSelected(i == index);
            ratioButtons.get(i).setAlpha(i == index ? 1f : 0.5f);
        }
        cropView.setTargetAspectRatio(ratios.get(index).x / ratios.get(index).y);
    }

    /**
     * Always the centred rectangle at full size, where uCrop crops whatever the user panned,
     * zoomed or rotated to.
     */
    private void crop() {
        float ratio = ratios.get(selected).x / ratios.get(selected).y;
        Rect rect = UCropView.cropRect(bitmap.getWidth(), bitmap.getHeight(), ratio);
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        String format = getIntent().getStringExtra("com.yalantis.ucrop.CompressionFormatName");
        Uri output = getIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // Quality is fixed at 90, and any compression-quality or maximum-size extras are
            // ignored, where uCrop reads them.
            cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), 90, out);
        } catch (Exception e) {
            fail(e);
            return;
        }
        // Only the output Uri and aspect ratio are returned; uCrop also puts the result's width,
        // height and offsets.
        setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", ratio));
        finish();
    }

    private void fail(Throwable error) {
        setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", error));
        finish();
    }
}
