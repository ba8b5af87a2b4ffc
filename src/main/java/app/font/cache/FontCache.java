/*
 * Static map from a string key to a Typeface, shared by the whole process.
 */
package app.font.cache;

import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    public static HashMap<String, Typeface> typefaces = new HashMap<>();
}
