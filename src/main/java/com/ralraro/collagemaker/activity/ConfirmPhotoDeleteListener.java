/*
 * Carries out a single photo deletion after the user confirms. The path at the captured position
 * becomes a File, its MediaStore entry is removed if the file exists, then the path is dropped
 * from the adapter's list and the grid is redrawn. When the list becomes empty the activity's
 * empty-view text is shown, and a short Snackbar confirms.
 */
package com.ralraro.collagemaker.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.MyPhotoCreationActivity.PhotoAdapter;

import java.io.File;

public class ConfirmPhotoDeleteListener implements DialogInterface.OnClickListener {
    public final PhotoDeleteClickListener deleteListener;

    public ConfirmPhotoDeleteListener(PhotoDeleteClickListener photoDeleteClickListener) {
        this.deleteListener = photoDeleteClickListener;
    }

    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onClick(DialogInterface dialogInterface, int i) {
        // The position indexes the adapter's list as it stood when this cell's listener was made.
        File file = new File(this.deleteListener.adapter.photoPaths.get(this.deleteListener.position));
        if (file.exists()) {
            PhotoAdapter photoAdapter = this.deleteListener.adapter;
            photoAdapter.deleteMediaFile(photoAdapter.activity.getContentResolver(), file);
        }
        this.deleteListener.adapter.photoPaths.remove(this.deleteListener.position);
        this.deleteListener.adapter.notifyDataSetChanged();
        // 0 is View.VISIBLE; the adapter's list is the same instance the activity handed it, so an
        // empty list means the grid shows nothing.
        if (this.deleteListener.adapter.photoPaths.size() == 0) {
            ((MyPhotoCreationActivity) this.deleteListener.adapter.activity).emptyView.setVisibility(0);
        }
        Snackbar snackbar = Snackbar.make(this.deleteListener.adapter.activity.findViewById(android.R.id.content), this.deleteListener.adapter.activity.getString(R.string.photo_delete), -1);
        snackbar.show();
    }
}
