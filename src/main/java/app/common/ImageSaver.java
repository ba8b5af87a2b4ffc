/*
 * Writes a bitmap as a JPEG into a Pictures subfolder of external storage and registers it with
 * MediaStore. A counter in private SharedPreferences is raised before each save and names the
 * file, so successive saves get new names. Callers go through the single Writer in
 * ImageSaver.instance; saveBitmap returns a file Uri, or null when the JPEG could not be written.
 */
package app.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public final class ImageSaver {
    public final static Writer instance = new Writer();

    /**
     * Raises the int under "count_key"; with nothing stored it reads 1, so the first call stores
     * 2.
     */
    public static void bumpSaveCount(final Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("aaa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        int loadCount = sharedpreferences.getInt("count_key", 1);
        loadCount++;
        // commit writes synchronously, so the read in saveBitmap just after sees the new count.
        sharedpreferences.edit().putInt("count_key", loadCount).commit();
    }

    public final static class Writer {
        private Writer() {
        }

        public final Uri saveBitmap(final Context context, final Bitmap bitmap) {
            bumpSaveCount(context);
            String RootDir = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(RootDir + "/Pictures/InstaGridMaker");
            myDir.mkdirs();
            Random generator = new Random();
            generator.nextInt(1000);

            SharedPreferences sharedpreferences = context.getSharedPreferences("aaa", Context.MODE_PRIVATE);

            // Worked case: the first save finds 2 and writes INSTAGRID_2_2.jpg; the next one
            // writes INSTAGRID_2_3.jpg.
            String fname = "INSTAGRID_2" + "_" + sharedpreferences.getInt("count_key", 0) + ".jpg";
            File file = new File(myDir, fname);
            Log.i("ContentValues", "" + file);
            // A same-named file, for instance one left after the preferences were cleared and the
            // count restarted, is replaced.
            if (file.exists()) file.delete();
            try {
                FileOutputStream out = new FileOutputStream(file);
                // compress reports a failed write, such as a full disk, only by its result.
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                if (!written) throw new IOException("could not write " + file);
            } catch (Exception e) {
                // Nothing was saved: the file is not registered and no address is returned.
                e.printStackTrace();
                return null;
            }
            // MediaStore registration is best effort: a failure is only logged, and the file's Uri
            // is still returned.
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Uri.fromFile(file);
        }
    }
}
