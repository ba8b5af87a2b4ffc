/*
 * Callback contract through which a queued request reports its outcome, with one method.
 */
package com.gun0912.tedonactivityresult.listener;

import android.content.Intent;

public interface OnActivityResultListener {
    /**
     * Receives the result code and data Intent of a queued request.
     */
    void onActivityResult(int resultCode, Intent data);
}
