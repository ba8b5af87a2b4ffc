package com.yalantis.ucrop;

import android.content.Intent;

/**
 * Stand-in for uCrop's entry class (uCrop is not served for AndroidX): reads the error the crop
 * screen returns with result 96.
 */
public final class UCrop {
    private UCrop() {
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra("com.yalantis.ucrop.Error");
    }
}
