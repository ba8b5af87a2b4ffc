/*
 * Binds this OverlayViewChangeListener object to one UCropView, given at construction and never
 * replaced.
 */
package com.yalantis.ucrop.view;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * Same shape as UCropViewCropBoundsListener but implements OverlayViewChangeListener; the crop
 * view reference is final.
 */
public class UCropViewOverlayListener implements OverlayViewChangeListener {

    public final UCropView cropView;

    public UCropViewOverlayListener(UCropView cropView) {
        this.cropView = cropView;
    }

}
