/*
 * Mutable holder for one ImageSource; ImageFragment casts it to PhotoPathHolder for a path.
 */
package app.image.viewer;

public class ImageHolder {
    public ImageSource source;

}
