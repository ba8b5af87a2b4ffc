package c.h.a.b;

import android.content.Intent;

public interface a_2 {
    /**
     * Receives the result code and data Intent of a queued request.
     */
    void a(int resultCode, Intent data);
}
