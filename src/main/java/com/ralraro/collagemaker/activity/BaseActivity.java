package com.ralraro.collagemaker.activity;

import androidx.appcompat.app.AppCompatActivity;

import b.b.k.j_2;

public class BaseActivity extends AppCompatActivity {
    public j_2 pDialog;

    @Override
    public void onStop() {
        super.onStop();
        // Only a dialog that exists and is still showing is dismissed when this activity stops.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
