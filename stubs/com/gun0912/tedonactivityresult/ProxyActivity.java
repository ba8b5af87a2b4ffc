package com.gun0912.tedonactivityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gun0912.tedonactivityresult.model.ActivityResultRequest;

import java.util.Deque;

/**
 * Stand-in for the start-for-result proxy screen of an outside library (not served here): it
 * takes the oldest holder from the queue (requests are pushed at the head, so it is the tail),
 * starts its intent for a result, hands that result to the holder's listener and closes.
 */
public class ProxyActivity extends Activity {
    public static Deque<ActivityResultRequest> requests;
    private ActivityResultRequest holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            holder = requests.pollLast();
            startActivityForResult(holder.intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        holder.listener.onActivityResult(resultCode, data);
        finish();
    }
}
