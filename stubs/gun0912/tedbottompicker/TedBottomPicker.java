package gun0912.tedbottompicker;

import android.app.Activity;

/**
 * Stand-in for the bottom-sheet image picker library's entry point (not served): starts a
 * builder for the given activity.
 */
public final class TedBottomPicker {
    private TedBottomPicker() {
    }

    public static TedBottomSheetDialogFragment.Builder with(Activity activity) {
        return new TedBottomSheetDialogFragment.Builder(activity);
    }
}
