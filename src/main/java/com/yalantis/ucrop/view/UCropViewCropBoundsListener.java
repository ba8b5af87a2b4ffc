/*
 * Binds this CropBoundsChangeListener object to one UCropView, fixed at construction and kept for
 * the listener's whole life.
 */
package com.yalantis.ucrop.view;

import com.yalantis.ucrop.callback.CropBoundsChangeListener;

/**
 * Holds the crop view passed in; the reference is final and never reassigned.
 */
public class UCropViewCropBoundsListener implements CropBoundsChangeListener {

    public final UCropView cropView;

    public UCropViewCropBoundsListener(UCropView cropView) {
        this.cropView = cropView;
    }

}
