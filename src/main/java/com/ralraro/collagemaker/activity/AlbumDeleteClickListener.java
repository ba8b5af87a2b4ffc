/*
 * Handles a tap on an album row's delete icon by asking for confirmation in a modal Yes/No dialog.
 * The adapter and row position captured at construction are read later by
 * ConfirmAlbumDeleteListener, which does the removal when Yes is pressed, while No only dismisses
 * the dialog.
 */
package com.ralraro.collagemaker.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralraro.collagemaker.activity.MyCreationActivity.AlbumAdapter;

public class AlbumDeleteClickListener implements View.OnClickListener {

    /**
     * Owner of the row; its activity is the dialog's context and its albums list is what the
     * confirm step edits.
     */
    public final AlbumAdapter adapter;

    /**
     * Index into adapter.albums fixed when the row view was built; it is not re-checked against
     * later list changes.
     */
    public final int position;

    public AlbumDeleteClickListener(AlbumAdapter albumAdapter, int i) {
        this.adapter = albumAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        String str = "Are you sure want to delete this album?";
        builder.setMessage(str);
        DialogInterface.OnClickListener confirmAlbumDeleteListener = new ConfirmAlbumDeleteListener(this);
        builder.setPositiveButton("Yes", confirmAlbumDeleteListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        builder.setNegativeButton("No", cancelListener);
        // Back presses and outside taps cannot close the dialog, so it ends only through Yes or
        // No.
        builder.setCancelable(false);
        builder.show();
    }
}
