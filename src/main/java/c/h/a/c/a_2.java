package c.h.a.c;

import android.content.Intent;

/**
 * Keeps a request intent with its listener while it waits in ProxyActivity's queue.
 */
public class a_2 {
    public Intent a;
    public c.h.a.b.a_2 b;

    public a_2(Intent intent, c.h.a.b.a_2 listener) {
        this.a = intent;
        this.b = listener;
    }
}
