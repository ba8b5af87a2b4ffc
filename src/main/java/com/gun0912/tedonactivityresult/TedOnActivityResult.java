/*
 * Hands an Intent and its result listener over to ProxyActivity: the setters store both and return
 * this for chaining, and startActivityForResult wraps them in an ActivityResultRequest, pushes it
 * onto ProxyActivity's static queue and launches ProxyActivity. Both values are read at launch, so
 * setting them later does not change a request already queued.
 */
package com.gun0912.tedonactivityresult;

import android.content.Context;
import android.content.Intent;

import com.gun0912.tedonactivityresult.listener.OnActivityResultListener;
import com.gun0912.tedonactivityresult.model.ActivityResultRequest;

import java.util.ArrayDeque;

/**
 * Set the intent and the listener first, then call startActivityForResult() to launch.
 */
public class TedOnActivityResult {
    public OnActivityResultListener listener;
    public Intent intent;
    public Context context;

    public TedOnActivityResult(Context context) {
        this.context = context;
    }

    // Queues the request for ProxyActivity and starts it without animation.
    public void startActivityForResult() {
        // The queue lives in a static field on ProxyActivity and is created on first use.
        if (ProxyActivity.requests == null) {
            ProxyActivity.requests = new ArrayDeque<>();
        }
        // Takes the intent and listener as they are at this moment, null included.
        ActivityResultRequest holder = new ActivityResultRequest(intent, listener);
        // push puts the holder at the head of the deque.
        ProxyActivity.requests.push(holder);
        context.startActivity(new Intent(context, ProxyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    public TedOnActivityResult setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public TedOnActivityResult setListener(OnActivityResultListener listener) {
        this.listener = listener;
        return this;
    }
}
