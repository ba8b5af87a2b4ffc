package com.ralraro.collagemaker.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import b.b.k.j_2;

import com.ralraro.collagemaker.activity.MyCreationActivity.AlbumAdapter;

/**
 * Asks before deleting a whole album row. Only "Yes" runs ConfirmAlbumDeleteListener; "No" just
 * dismisses, and nothing changes.
 */
public class AlbumDeleteClickListener implements View.OnClickListener {

    public final AlbumAdapter adapter;

    public final int position;

    /**
     * position is the adapter row index captured when the row was bound.
     */
    public AlbumDeleteClickListener(AlbumAdapter albumAdapter, int i) {
        this.adapter = albumAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        j_2.a_2 builder = new j_2.a_2(this.adapter.activity);
        String str = "Are you sure want to delete this album?";
        AlertController.b_2 messageParams = builder.a;
        messageParams.h = str;
        DialogInterface.OnClickListener confirmAlbumDeleteListener = new ConfirmAlbumDeleteListener(this);
        AlertController.b_2 positiveParams = builder.a;
        positiveParams.i = "Yes";
        positiveParams.k = confirmAlbumDeleteListener;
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
