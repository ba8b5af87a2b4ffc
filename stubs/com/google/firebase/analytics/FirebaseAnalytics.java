// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase is not served here):
// one instance per process, keeping the application context it was asked for.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * No logEvent or other reporting calls, unlike the real class.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }
}
