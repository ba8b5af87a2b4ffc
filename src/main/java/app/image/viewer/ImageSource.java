/*
 * Marker type for what an ImageHolder shows; it declares no methods.
 */
package app.image.viewer;

public interface ImageSource {

}
