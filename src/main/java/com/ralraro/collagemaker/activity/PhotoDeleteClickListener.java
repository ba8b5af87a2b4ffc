package com.ralraro.collagemaker.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import b.b.k.j_2;

import com.ralraro.collagemaker.activity.MyPhotoCreationActivity.PhotoAdapter;

/**
 * Asks before deleting one photo. Only "Yes" runs ConfirmPhotoDeleteListener; "No" dismisses, and
 * nothing changes.
 */
public class PhotoDeleteClickListener implements View.OnClickListener {

    public final PhotoAdapter adapter;

    public final int position;

    /**
     * position indexes the sorted path list as it stood at the last bind.
     */
    public PhotoDeleteClickListener(PhotoAdapter photoAdapter, int i) {
        this.adapter = photoAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        j_2.a_2 builder = new j_2.a_2(this.adapter.activity);
        String str = "Are you sure want to delete this photo?";
        AlertController.b_2 messageParams = builder.a;
        messageParams.h = str;
        DialogInterface.OnClickListener confirmPhotoDeleteListener = new ConfirmPhotoDeleteListener(this);
        AlertController.b_2 positiveParams = builder.a;
        positiveParams.i = "Yes";
        positiveParams.k = confirmPhotoDeleteListener;
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        AlertController.b_2 negativeParams = builder.a;
        negativeParams.l = "No";
        negativeParams.n = cancelListener;
        negativeParams.r = false;
        builder.c();
    }
}
