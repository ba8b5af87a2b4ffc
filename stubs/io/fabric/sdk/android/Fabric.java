// Stand-in for the crash-report kit's start class (Fabric; not served here): with(context, kits)
// starts the kits once and keeps them.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static Fabric singleton;
    public final Context context;
    public final Crashlytics[] kits;

    Fabric(Context context, Crashlytics[] kits) {
        this.context = context;
        this.kits = kits;
    }

    /**
     * Stores the kits without starting them, unlike Fabric, which initializes each kit.
     */
    public static Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext(), kits);
        }
        return singleton;
    }
}
