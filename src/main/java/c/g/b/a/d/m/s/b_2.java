package c.g.b.a.d.m.s;

/**
 * The app's own helper: filter presets and file copy for the photo editors, the background
 * palette and scaled decoding for the collage maker, and path decoding for the viewer.
 */
public class b_2 {
    // EDITORS-PART (filter presets c(), a(int, Context), a(File, File))
    /** The editors' preset strip, each entry with a new filter instance. */
    public static java.util.ArrayList<app.collage.core.model.FilterItem> c() {
        java.util.ArrayList<app.collage.core.model.FilterItem> items = new java.util.ArrayList<>();
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_0, "Normal", new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter()));
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_1, "Gray", new jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter()));
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_2, "Sepia", new jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter()));
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_3, "Invert", new jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter()));
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_4, "Sketch", new jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter()));
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_5, "Toon", new jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter()));
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_6, "Poster", new jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter()));
        java.util.List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> vintage = new java.util.ArrayList<>();
        vintage.add(new jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter());
        vintage.add(new jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter());
        items.add(new app.collage.core.model.FilterItem(com.ralraro.collagemaker.R.drawable.filter_thumb_7, "Vintage", new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup(vintage)));
        return items;
    }

    /** The GPUImage filter of preset {@code position} in c(). */
    public static jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter a(int position, android.content.Context context) {
        return c().get(position).filter;
    }

    /** Copies {@code source} into {@code target}, replacing its content. */
    public static void a(java.io.File source, java.io.File target) throws java.io.IOException {
        try (java.io.InputStream in = new java.io.FileInputStream(source); java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * The collage background palette. Entry 19 is white, the background a collage starts with,
     * and entry 20 is black.
     */
    public static java.util.ArrayList<Integer> d() {
        String[] hex = {"#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4",
                "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800",
                "#FF5722", "#795548", "#9E9E9E", "#607D8B", "#FFFFFF", "#000000"};
        java.util.ArrayList<Integer> colors = new java.util.ArrayList<>();
        for (String h : hex) {
            colors.add(android.graphics.Color.parseColor(h));
        }
        return colors;
    }

    /**
     * Nine shades of palette entry n, from near black through the colour itself (the fifth) to
     * near white.
     */
    public static java.util.ArrayList<Integer> a(int n) {
        int color = d().get(n);
        java.util.ArrayList<Integer> shades = new java.util.ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            float f = i / 5f;
            int[] rgb = {android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)};
            for (int k = 0; k < 3; k++) {
                rgb[k] = f <= 1 ? Math.round(rgb[k] * f) : Math.round(rgb[k] + (255 - rgb[k]) * (f - 1));
            }
            shades.add(android.graphics.Color.rgb(rgb[0], rgb[1], rgb[2]));
        }
        return shades;
    }

    /**
     * Decodes the image at uri no larger than maxWidth x maxHeight, keeping its ratio; a smaller
     * image keeps its size. Null when it can't be read.
     */
    public static android.graphics.Bitmap a(android.content.Context context, android.net.Uri uri, float maxWidth, float maxHeight, android.graphics.Bitmap.Config config) {
        try {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            java.io.InputStream in = context.getContentResolver().openInputStream(uri);
            android.graphics.BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
            int width = Math.max(1, Math.round(options.outWidth * scale));
            int height = Math.max(1, Math.round(options.outHeight * scale));
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = config;
            in = context.getContentResolver().openInputStream(uri);
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap == null ? null : android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes the image file at path; null when it can't be read. */
    public static android.graphics.Bitmap c(String path) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
