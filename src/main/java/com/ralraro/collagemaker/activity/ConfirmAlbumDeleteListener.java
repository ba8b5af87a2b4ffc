/*
 * Carries out an album deletion after the user confirms. Each scanned file whose group number
 * equals that of the chosen row is located on disk, and if it exists its MediaStore entry is
 * removed through the adapter's deleteMediaFile. The row is then dropped from the adapter's list,
 * the list is redrawn and a short Snackbar confirms. It casts the adapter's activity to
 * MyCreationActivity and reads its scannedAlbums as left by the last onResume scan.
 */
package com.ralraro.collagemaker.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.google.android.material.snackbar.Snackbar;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.MyCreationActivity.AlbumAdapter;

import java.io.File;

public class ConfirmAlbumDeleteListener implements DialogInterface.OnClickListener {
    public final AlbumDeleteClickListener deleteListener;

    public ConfirmAlbumDeleteListener(AlbumDeleteClickListener albumDeleteClickListener) {
        this.deleteListener = albumDeleteClickListener;
    }

    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onClick(DialogInterface dialogInterface, int i) {
        // Matching is by level rather than by path because one row stands for a whole group. With
        // scanned levels [1, 2, 1] and the row for level 1, the first and third files are
        // processed.
        for (int i2 = 0; i2 < ((MyCreationActivity) this.deleteListener.adapter.activity).scannedAlbums.size(); i2++) {
            int i3 = ((MyCreationActivity) this.deleteListener.adapter.activity).scannedAlbums.get(i2).level;
            AlbumAdapter albumAdapter = this.deleteListener.adapter;
            if (i3 == albumAdapter.albums.get(this.deleteListener.position).level) {
                File file = new File(((MyCreationActivity) this.deleteListener.adapter.activity).scannedAlbums.get(i2).path);
                if (file.exists()) {
                    AlbumAdapter albumAdapter2 = this.deleteListener.adapter;
                    albumAdapter2.deleteMediaFile(albumAdapter2.activity.getContentResolver(), file);
                }
            }
        }
        // Removal uses the captured position; notifyDataSetChanged makes getView rebuild every
        // row, so each delete icon gets a listener with its new index.
        this.deleteListener.adapter.albums.remove(this.deleteListener.position);
        this.deleteListener.adapter.notifyDataSetChanged();
        this.deleteListener.adapter.albums.size();
        // -1 is Snackbar.LENGTH_SHORT, and android.R.id.content anchors the bar to the activity's
        // root content view.
        Snackbar snackbar = Snackbar.make(this.deleteListener.adapter.activity.findViewById(android.R.id.content), this.deleteListener.adapter.activity.getString(R.string.album_delete), -1);
        snackbar.show();
    }
}
