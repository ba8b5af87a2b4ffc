// Stand-in for the push client (OneSignal, shrunken to c.j.a1; its served 3.x build is pre-AndroidX
// and its dependencies don't resolve): e(ctx) gives the start-up builder, B holds the current
// settings, a(ctx, projectNumber, appId) keeps what the app gave it. No network.
package c.j;

import android.content.Context;

public class a1 {
    public static f_2 B = new f_2();
    public static Context appContext;
    public static String googleProjectNumber;
    public static String appId;
    public static f_2 settings;

    /** In-focus display option. */
    public enum n {
        None, InAppAlert, Notification
    }

    public enum l {
    }

    public enum m {
    }

    /** Start-up builder. */
    public static class f_2 {
        public Context a;
        public l b;
        public m c_4;
        public boolean g;
        public boolean i;
        public n j;
    }

    public static f_2 e(Context context) {
        f_2 builder = new f_2();
        builder.a = context;
        return builder;
    }

    public static void a(Context context, String projectNumber, String oneSignalAppId) {
        appContext = context;
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
        settings = B;
    }
}
