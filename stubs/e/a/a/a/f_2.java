// Stand-in for the crash-report kit's start class (Fabric, shrunken to e.a.a.a.f_2; not served
// here): a(context, kits) starts the kits once and keeps them.
package e.a.a.a;

import android.content.Context;

public class f_2 {
    public static f_2 singleton;
    public final Context context;
    public final c.d.a.a_2[] kits;

    f_2(Context context, c.d.a.a_2[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static f_2 a(Context context, c.d.a.a_2... kits) {
        if (singleton == null) {
            singleton = new f_2(context.getApplicationContext(), kits);
        }
        return singleton;
    }
}
