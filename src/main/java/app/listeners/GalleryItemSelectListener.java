/*
 * Adds a tapped picture's path to the gallery's selection and updates the counter label. It
 * ignores taps once the label shows the done text. The first selection creates the pick strip's
 * adapter, and later selections refresh it.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.GalleryActivity;

public class GalleryItemSelectListener implements AdapterView.OnItemClickListener {
    public final GalleryActivity activity;

    public GalleryItemSelectListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The label, not selectedCount, is the stop signal: once it reads done, further taps
        // change nothing.
        if (this.activity.doneTotalView.getText().equals(activity.getResources().getString(R.string.done))) {
            return;
        }
        // Example with maxCount 9: the ninth tap arrives with selectedCount 8, raises it to 9 and
        // shows the done text instead of 9/9.
        if (this.activity.selectedCount == this.activity.maxCount - 1) {
            this.activity.selectedCount++;
            this.activity.doneTotalView.setText(this.activity.getResources().getString(R.string.done));
        } else {
            this.activity.selectedCount++;
            this.activity.doneTotalView.setText(this.activity.selectedCount + "/" + this.activity.maxCount);
        }
        // The same path can be added more than once if the same picture is tapped again.
        this.activity.selectedPaths.add(this.activity.pictures.get(position).path);

        // The adapter is created on the first selection and refreshed afterwards.
        if (this.activity.selectedPaths.size() == 1) {
            this.activity.pickAdapter = this.activity.new PickImageAdapter(this.activity.getApplicationContext(), this.activity.selectedPaths);
            this.activity.recyclerView.setAdapter(this.activity.pickAdapter);
            return;
        }
        this.activity.pickAdapter.notifyDataSetChanged();
    }
}
