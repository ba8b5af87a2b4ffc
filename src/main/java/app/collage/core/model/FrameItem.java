/*
 * Plain pair of drawable resource ids for one frame choice, both set by the constructor and
 * publicly writable.
 */
package app.collage.core.model;

/**
 * One entry of the collage frame strip: the thumbnail it shows and the frame drawable it sets.
 */
public class FrameItem {
    public int frameRes;
    public int resId;

    public FrameItem(int frameRes, int resId) {
        this.frameRes = frameRes;
        this.resId = resId;
    }
}
