package app.listeners;

import android.net.Uri;

import com.ralraro.collagemaker.activity.MainActivity;

/**
 * Hands the image picked in the bottom-sheet picker to the activity's crop screen.
 */
public class MainActivityListener implements d.a.j_2.g_2 {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void a(Uri uri) {
        activity.cropImage(uri);
    }
}
