/*
 * Static helpers with no shared state: every call builds its lists and objects afresh, so callers
 * never share a filter. getShades derives its nine colours from getBackgroundColors, so its index
 * range follows that palette. decodeScaledBitmap reads a content Uri twice, once for the size and
 * once for the pixels, while decodeFile and copyFile work on plain files.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.ralraro.collagemaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.collage.core.model.FilterItem;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The app's own helper: filter presets and file copy for the photo editors, the background
 * palette and scaled decoding for the collage maker, and path decoding for the viewer.
 */
public class Utils {
    /** The editors' preset strip, each entry with a new filter instance. */
    public static ArrayList<FilterItem> getFilterItems() {
        ArrayList<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(R.drawable.filter_thumb_0, "Normal", new GPUImageFilter()));
        items.add(new FilterItem(R.drawable.filter_thumb_1, "Gray", new GPUImageGrayscaleFilter()));
        items.add(new FilterItem(R.drawable.filter_thumb_2, "Sepia", new GPUImageSepiaToneFilter()));
        items.add(new FilterItem(R.drawable.filter_thumb_3, "Invert", new GPUImageColorInvertFilter()));
        items.add(new FilterItem(R.drawable.filter_thumb_4, "Sketch", new GPUImageSketchFilter()));
        items.add(new FilterItem(R.drawable.filter_thumb_5, "Toon", new GPUImageToonFilter()));
        items.add(new FilterItem(R.drawable.filter_thumb_6, "Poster", new GPUImagePosterizeFilter()));
        // The Vintage preset is a group whose filters GPUImage applies in list order, sepia first
        // and then the vignette.
        List<GPUImageFilter> vintage = new ArrayList<>();
        vintage.add(new GPUImageSepiaToneFilter());
        vintage.add(new GPUImageVignetteFilter());
        items.add(new FilterItem(R.drawable.filter_thumb_7, "Vintage", new GPUImageFilterGroup(vintage)));
        return items;
    }

    /** The GPUImage filter of preset {@code position} in getFilterItems(). */
    public static GPUImageFilter getFilter(int position, Context context) {
        // Rebuilds the whole list on each call, so the returned filter is a fresh object; valid
        // positions are 0..7, and anything else throws IndexOutOfBoundsException from
        // ArrayList.get.
        return getFilterItems().get(position).filter;
    }

    /** Copies {@code source} into {@code target}, replacing its content. */
    public static void copyFile(File source, File target) throws IOException {
        // Try-with-resources closes both streams even when a read or write throws, and
        // FileOutputStream without append empties the target before writing.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop, and each write copies only
            // the bytes just read, so the last shorter chunk is not padded.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * The collage background palette. Entry 19 is white, the background a collage starts with,
     * and entry 20 is black.
     */
    public static ArrayList<Integer> getBackgroundColors() {
        // 21 entries, so valid indices run 0..20; Color.parseColor turns each six-digit code into
        // an opaque ARGB int.
        String[] hex = {"#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4",
                "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800",
                "#FF5722", "#795548", "#9E9E9E", "#607D8B", "#FFFFFF", "#000000"};
        ArrayList<Integer> colors = new ArrayList<>();
        for (String h : hex) {
            colors.add(Color.parseColor(h));
        }
        return colors;
    }

    /**
     * Nine shades of palette entry n, from near black through the colour itself (the fifth) to
     * near white.
     */
    public static ArrayList<Integer> getShades(int n) {
        // n must be a palette index 0..20, or get throws IndexOutOfBoundsException.
        int color = getBackgroundColors().get(n);
        ArrayList<Integer> shades = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            // f runs 0.2, 0.4 up to 1.8; up to 1.0 each channel is scaled toward 0, above it moves
            // toward 255 by the excess. Channel 200 gives 40 at i=1, 200 at i=5 and 200 + 55 * 0.8
            // = 244 at i=9.
            float f = i / 5f;
            // Read afresh from the base colour on every pass, so the shades never build on each
            // other.
            int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
            for (int k = 0; k < 3; k++) {
                rgb[k] = f <= 1 ? Math.round(rgb[k] * f) : Math.round(rgb[k] + (255 - rgb[k]) * (f - 1));
            }
            shades.add(Color.rgb(rgb[0], rgb[1], rgb[2]));
        }
        return shades;
    }

    /**
     * Decodes the image at uri no larger than maxWidth x maxHeight, keeping its ratio; a smaller
     * image keeps its size. Null when it can't be read.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight, Bitmap.Config config) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds into outWidth and outHeight, allocating no
            // pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // Capped at 1, so a small image is never enlarged; 4000x3000 into 1000x1000 gives
            // scale 0.25 and a 1000x750 target.
            float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
            // Math.max keeps a very thin image from rounding a side down to zero, which
            // createScaledBitmap would reject.
            int width = Math.max(1, Math.round(options.outWidth * scale));
            int height = Math.max(1, Math.round(options.outHeight * scale));
            options.inSampleSize = 1;
            // Doubles the power-of-two sample while the sampled size still covers the target on
            // both axes, so the decode is never smaller than the target; for 4000x3000 to 1000x750
            // it stops at 4, since 8 would give 500 wide.
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = config;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A final filtered resize hits the exact target size; a null decode gives null.
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes the image file at path; null when it can't be read. */
    public static Bitmap decodeFile(String path) {
        // The stream is closed by try-with-resources; a missing file ends in the catch, and data
        // BitmapFactory can't decode gives null too.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
