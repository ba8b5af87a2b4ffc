/*
 * Removes the picture at a fixed index from the pick adapter's paths and refreshes the adapter. It
 * then lowers the gallery's selected count and rewrites the label as count/max.
 */
package app.listeners;

import android.view.View;

import com.ralraro.collagemaker.activity.GalleryActivity;

public class GalleryRemoveClickListener implements View.OnClickListener {
    public final GalleryActivity.PickImageAdapter adapter;
    /**
     * Captured when the listener is created, so it refers to the index at that moment.
     */
    public final int position;

    public GalleryRemoveClickListener(GalleryActivity.PickImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.paths.remove(position);
        this.adapter.notifyDataSetChanged();
        adapter.outer.selectedCount--;
        // The label is always rewritten as count/max here, which also takes it out of the done
        // state.
        adapter.outer.doneTotalView.setText(adapter.outer.selectedCount + "/" + adapter.outer.maxCount);
    }
}
