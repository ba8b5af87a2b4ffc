/*
 * Handles a tap on a grid layout icon. It records the index as the adapter's selection, rebinds so
 * the highlight moves, tells the activity, then shows an "Applying Effect..." dialog.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

public class EffectClickListener implements View.OnClickListener{

    public final int position;
    public final GridAdapter adapter;

    public EffectClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition=String.valueOf(position);
        adapter.notifyDataSetChanged();
        adapter.listener.onItemSelected(position);

        final ProgressDialog progressDialog = new ProgressDialog(adapter.activity);
        progressDialog.setMessage("Applying Effect...");
        progressDialog.show();
        // The dialog closes after a fixed 500 ms, however long the activity's work takes.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                progressDialog.dismiss();

            }

        }, 500);
    }
}
