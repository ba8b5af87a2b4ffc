/*
 * Handles the gallery's confirm button according to the "aaa" intent extra. For "college" it sends
 * the selected paths to CollagePhotoMaker and may show an interstitial. For "edit" it opens a crop
 * activity on the first selected image. Any other value does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralraro.collagemaker.activity.CollagePhotoMaker;
import com.ralraro.collagemaker.activity.GalleryActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class GalleryButtonClickListener implements View.OnClickListener {
    public final GalleryActivity activity;

    public GalleryButtonClickListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public void onClick(View v) {
        // The activity must be started with this extra set, because equals is called on it
        // directly.
        String str = activity.getIntent().getStringExtra("aaa");
        if (str.equals("college")) {
            // An empty selection is detected from the counter label's text, which matches only
            // when the label reads exactly 0/9.
            if (this.activity.doneTotalView.getText().equals("0/9")) {
                Toast.makeText(activity.activity, "please select images", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity.activity, CollagePhotoMaker.class);
                intent.putStringArrayListExtra("aaa", activity.selectedPaths);
                activity.startActivity(intent);

                // The collage screen is started before the interstitial is shown. Any exception
                // from the ad is printed and otherwise ignored.
                try {
                    if (activity.interstitialAd.isLoaded()) {
                        activity.interstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        if (str.equals("edit")) {
            Log.e("asdf", "onClick: gtrehrthtrhheh");
            if (this.activity.selectedPaths.isEmpty()) {
                Toast.makeText(activity.activity, "please select images", Toast.LENGTH_SHORT).show();
                return;
            }
            // The first selected image is cropped in place.
            Uri uri = Uri.fromFile(new File(this.activity.selectedPaths.get(0)));
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The input and output Uris are the same file, so the cropped result replaces the
            // source image.
            bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", uri);
            intent.setClass(activity, UCropActivity.class);
            intent.putExtras(bundle);
            // The crop result comes back to the activity's onActivityResult under request code 69.
            activity.startActivityForResult(intent, 69);
        }
    }
}
