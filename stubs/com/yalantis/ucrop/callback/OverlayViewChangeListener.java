package com.yalantis.ucrop.callback;

/**
 * Stand-in for uCrop's overlay-view callback (uCrop is not served for AndroidX), implemented by
 * UCropViewOverlayListener; no member of it is called.
 */
public interface OverlayViewChangeListener {
}
