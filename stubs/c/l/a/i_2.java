package c.l.a;

import android.content.Intent;

/**
 * Stand-in for uCrop's entry class (uCrop is not served for AndroidX): reads the error the crop
 * screen returns with result 96.
 */
public final class i_2 {
    private i_2() {
    }

    public static Throwable a(Intent result) {
        return (Throwable) result.getSerializableExtra("com.yalantis.ucrop.Error");
    }
}
