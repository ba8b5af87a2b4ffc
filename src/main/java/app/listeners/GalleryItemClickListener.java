package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ralraro.collagemaker.activity.GalleryActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final GalleryActivity activity;

    public GalleryItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Hides the album list and loads the pictures of the tapped album. Its name is used as both
        // the title and the key.
        this.activity.listView.setVisibility(View.GONE);
        this.activity.titleView.setText(this.activity.albums.get(position).name);
        this.activity.loadAlbumPictures(activity.albums.get(position).name);
    }
}
