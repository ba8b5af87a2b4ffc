/*
 * Closes the gallery activity when the dialog button it is attached to is pressed, whatever the
 * button index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ralraro.collagemaker.activity.GalleryActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final GalleryActivity activity;

    public FinishOnClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
