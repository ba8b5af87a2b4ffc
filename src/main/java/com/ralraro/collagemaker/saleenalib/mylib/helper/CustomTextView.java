/*
 * A TextView that sets the RobotoLight font from the app's assets in every constructor. The
 * typeface is looked up in the shared FontCache map first, and it is loaded and stored only on a
 * miss, so later views reuse the loaded font.
 */
package com.ralraro.collagemaker.saleenalib.mylib.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.font.cache.FontCache;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface typeface = FontCache.typefaces.get("fonts/RobotoLight.ttf");
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoLight.ttf");
                FontCache.typefaces.put("fonts/RobotoLight.ttf", typeface);
            } catch (Exception e) {
                // On failure the view gets a null typeface, which means the default font. Nothing
                // is cached, so the next view tries loading again.
                typeface = null;
            }
        }
        setTypeface(typeface);
    }
}
