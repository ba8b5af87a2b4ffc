package app.listeners;

import android.net.Uri;

import com.ralraro.collagemaker.activity.MainActivity;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

/**
 * Hands the image picked in the bottom-sheet picker to the activity's crop screen.
 */
public class MainActivityListener implements TedBottomSheetDialogFragment.OnImageSelectedListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onImageSelected(Uri uri) {
        activity.cropImage(uri);
    }
}
