/*
 * Opens MyPhotoCreationActivity with every scanned entry whose level equals the clicked album's
 * level. The matching paths are passed under AppConfig.imageListKey, and a title is passed under
 * "Name".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.common.AppConfig;

import com.ralraro.collagemaker.activity.MyCreationActivity;
import com.ralraro.collagemaker.activity.MyPhotoCreationActivity;

public class MyCreationItemClickListener implements AdapterView.OnItemClickListener {
    public final MyCreationActivity activity;

    public MyCreationItemClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Cleared first so paths from an earlier click do not carry over.
        this.activity.albumNames.clear();
        // Collects every scanned entry that belongs to the clicked album.
        for (int j = 0; j < this.activity.scannedAlbums.size(); j++) {
            if (this.activity.albums.get(i).level == this.activity.scannedAlbums.get(j).level) {
                this.activity.albumNames.add(this.activity.scannedAlbums.get(j).path);
                // When several entries match, the title of the last one is the one sent.
                this.activity.currentPath = this.activity.scannedAlbums.get(j).title;
            }
        }
        // If nothing matches, the list is sent empty and currentPath keeps its value from before.
        Intent intent = new Intent(this.activity.getApplicationContext(), MyPhotoCreationActivity.class);
        intent.putStringArrayListExtra(AppConfig.imageListKey, this.activity.albumNames);
        intent.putExtra("Name", this.activity.currentPath);
        this.activity.startActivity(intent);
    }
}
