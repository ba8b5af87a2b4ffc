/*
 * Mutable pair of a request Intent and its listener; TedOnActivityResult builds one per launch and
 * pushes it onto ProxyActivity's queue.
 */
package com.gun0912.tedonactivityresult.model;

import android.content.Intent;

import com.gun0912.tedonactivityresult.listener.OnActivityResultListener;

/**
 * Keeps a request intent with its listener while it waits in ProxyActivity's queue.
 */
public class ActivityResultRequest {
    public Intent intent;
    public OnActivityResultListener listener;

    public ActivityResultRequest(Intent intent, OnActivityResultListener listener) {
        this.intent = intent;
        this.listener = listener;
    }
}
