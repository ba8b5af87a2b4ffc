package app.listeners;

import com.ralraro.collagemaker.activity.MainActivity;

/**
 * Holds the activity but declares no members of its own.
 */
public class MainActivityListener implements d.a.j_2.g_2 {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity1) {
        this.activity = activity1;
    }
}
