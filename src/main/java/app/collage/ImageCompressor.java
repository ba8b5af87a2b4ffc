/*
 * Turns an image file into a downsized Bitmap by passing the file's Uri, fixed size limits and a
 * pixel config to Utils.decodeScaledBitmap. One shared instance is created lazily through
 * getInstance and keeps the Context of its first caller.
 */
package app.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.common.Utils;

public class ImageCompressor {
    /**
     * Marked volatile so that a thread reading a non-null value in getInstance's double-checked
     * locking also sees the fully constructed object.
     */
    public static volatile ImageCompressor instance;

    /**
     * These limits go with each file to Utils.decodeScaledBitmap.
     */
    public float maxWidth = 612f;
    public float maxHeight = 816f;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public Context context;

    public ImageCompressor(Context context) {
        // Format and destination directory are computed here but not kept.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.context = context;
        String destinationDirectoryPath = context.getCacheDir().getPath() + File.pathSeparator
                + "Compressor";
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static ImageCompressor getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    public Bitmap compressToBitmap(File imageFile) {
        // The fields are public on the shared instance, so any change to maxWidth, maxHeight or
        // bitmapConfig affects every later call.
        return Utils.decodeScaledBitmap(context, Uri.fromFile(imageFile), maxWidth, maxHeight, bitmapConfig);
    }

}
