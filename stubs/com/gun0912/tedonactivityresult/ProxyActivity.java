package com.gun0912.tedonactivityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Deque;

/**
 * Stand-in for the start-for-result proxy screen of an outside library (not served here): it
 * takes the oldest holder from the queue (requests are pushed at the head, so it is the tail),
 * starts its intent for a result, hands that result to the holder's listener and closes.
 */
public class ProxyActivity extends Activity {
    public static Deque<c.h.a.c.a_2> b;
    private c.h.a.c.a_2 holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            holder = b.pollLast();
            startActivityForResult(holder.a, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        holder.b.a(resultCode, data);
        finish();
    }
}
