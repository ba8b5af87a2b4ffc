/*
 * Replaces MediaStore.Images.Media.getBitmap in tests with a real decode of the file behind the
 * Uri.
 */
package com.ralraro.collagemaker;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * Part of the host (robolectric.properties lists it): Robolectric's MediaStore.Images.Media.getBitmap
 * returns a blank 100×100; this decodes the Uri as a device does.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
