/*
 * Base activity with one shared dialog field, pDialog, which onStop dismisses if it is still
 * showing.
 */
package com.ralraro.collagemaker.activity;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

public class BaseActivity extends AppCompatActivity {
    public AlertDialog pDialog;

    @Override
    public void onStop() {
        super.onStop();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
