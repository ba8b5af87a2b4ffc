package com.yalantis.ucrop.callback;

/**
 * Stand-in for uCrop's crop-bounds callback (uCrop is not served for AndroidX), implemented by
 * UCropViewCropBoundsListener; no member of it is called.
 */
public interface CropBoundsChangeListener {
}
