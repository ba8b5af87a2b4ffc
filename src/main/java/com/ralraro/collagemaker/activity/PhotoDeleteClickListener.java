/*
 * Handles a tap on a photo cell's delete icon by showing a non-cancelable Yes/No dialog. The
 * adapter and cell position captured when the cell was built are read by
 * ConfirmPhotoDeleteListener, which deletes the photo on Yes; No just dismisses the dialog.
 */
package com.ralraro.collagemaker.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralraro.collagemaker.activity.MyPhotoCreationActivity.PhotoAdapter;

public class PhotoDeleteClickListener implements View.OnClickListener {

    /**
     * Owner of the cell; its activity is the dialog's context and its photoPaths list is what the
     * confirm step edits.
     */
    public final PhotoAdapter adapter;

    /**
     * Index into adapter.photoPaths as the list stood when the cell was built.
     */
    public final int position;

    public PhotoDeleteClickListener(PhotoAdapter photoAdapter, int i) {
        this.adapter = photoAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        String str = "Are you sure want to delete this photo?";
        builder.setMessage(str);
        DialogInterface.OnClickListener confirmPhotoDeleteListener = new ConfirmPhotoDeleteListener(this);
        builder.setPositiveButton("Yes", confirmPhotoDeleteListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        builder.setNegativeButton("No", cancelListener);
        // Back presses and outside taps are ignored, so only Yes or No closes the dialog.
        builder.setCancelable(false);
        builder.show();
    }
}
