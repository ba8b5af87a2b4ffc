/*
 * Carries one photo file path, fixed at construction, as an ImageSource.
 */
package app.listeners;

import com.ralraro.collagemaker.activity.MyPhotoShowingActivity;

import app.image.viewer.ImageSource;

public class PhotoPathHolder implements ImageSource {
    public final String path;

    public PhotoPathHolder(MyPhotoShowingActivity myPhotoShowingActivity, String path) {
        this.path = path;
    }

}
