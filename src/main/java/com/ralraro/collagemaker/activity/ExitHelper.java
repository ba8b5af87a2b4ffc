/*
 * Two empty static hooks, so calling them in any order or any number of times has no effect.
 */
package com.ralraro.collagemaker.activity;

/**
 * Called by the screens' back handlers after finish(). Leaving a screen needs nothing more from
 * the app, so these hold no work.
 */
public class ExitHelper {

    public static void onExit() {
    }

    public static void onActivityClosed() {
    }
}
