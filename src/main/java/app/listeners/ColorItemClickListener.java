/*
 * Applies a tapped shade from the activity's second color list as the background, records it with
 * type 0 and moves the selection highlight. It reads colorList2 and colorAdapter2, and
 * BackgroundColorClickListener replaces both when a main color is picked.
 */
package app.listeners;

import android.view.View;

import app.common.TouchInterceptor;

import com.ralraro.collagemaker.activity.CollagePhotoMaker;

public class ColorItemClickListener implements TouchInterceptor.OnItemClickListener {
    public final CollagePhotoMaker activity;

    public ColorItemClickListener(CollagePhotoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.activity.mBackGType = 0;
        this.activity.backGround = this.activity.colorList2.get(position);
        this.activity.mainFrame.setBackgroundColor(this.activity.colorList2.get(position));
        this.activity.colorAdapter2.select(position);
    }
}
