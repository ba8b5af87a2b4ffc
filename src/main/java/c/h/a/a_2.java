package c.h.a;

import android.content.Context;
import android.content.Intent;

import com.gun0912.tedonactivityresult.ProxyActivity;

import java.util.ArrayDeque;

/**
 * Set the intent and the listener first, then call a() to launch.
 */
public class a_2 {
    public c.h.a.b.a_2 b;
    public Intent c;
    public Context a;

    public a_2(Context context) {
        this.a = context;
    }

    // Queues the request for ProxyActivity and starts it without animation.
    public void a() {
        Context context = this.a;
        Intent intent = this.c;
        c.h.a.b.a_2 listener = this.b;
        // The queue lives in a static field on ProxyActivity and is created on first use.
        if (ProxyActivity.b == null) {
            ProxyActivity.b = new ArrayDeque<>();
        }
        c.h.a.c.a_2 holder = new c.h.a.c.a_2(intent, listener);
        // push puts the holder at the head of the deque.
        ProxyActivity.b.push(holder);
        context.startActivity(new Intent(context, ProxyActivity.class).addFlags(65536));
    }

    public a_2 a(Intent intent) {
        this.c = intent;
        return this;
    }

    public a_2 a(c.h.a.b.a_2 listener) {
        this.b = listener;
        return this;
    }
}
