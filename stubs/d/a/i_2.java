package d.a;

import android.app.Activity;

/**
 * Stand-in for the bottom-sheet image picker library's entry point (not served): starts a
 * builder for the given activity.
 */
public final class i_2 {
    private i_2() {
    }

    public static j_2.d_2 a(Activity activity) {
        return new j_2.d_2(activity);
    }
}
