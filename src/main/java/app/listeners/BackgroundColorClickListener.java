/*
 * Applies a tapped swatch from the activity's main color list as the frame background, marks it
 * selected and records it as a color background. For colors other than white and black, it then
 * builds a new row of shades with Utils.getShades and installs a fresh ColorAdapter for that row.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import app.adapter.ColorAdapter;
import app.common.TouchInterceptor;
import app.common.Utils;

import com.ralraro.collagemaker.activity.CollagePhotoMaker;

public class BackgroundColorClickListener implements TouchInterceptor.OnItemClickListener {
    public final CollagePhotoMaker activity;

    public BackgroundColorClickListener(CollagePhotoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.activity.mainFrame.setBackgroundColor(this.activity.colorList.get(position));
        this.activity.colorAdapter.select(position);
        // Type 0 marks the background as a plain color. ColorItemClickListener sets the same
        // value.
        this.activity.mBackGType = 0;
        this.activity.backGround = activity.colorList.get(position);
        // White and black keep the current shade list.
        if (activity.colorList.get(position) == Color.parseColor("#ffffff") || activity.colorList.get(position) == Color.parseColor("#000000")) {
            return;
        } else {
            // Shades are looked up by list position, not by the color value.
            activity.colorList2 = Utils.getShades(position);
            activity.colorAdapter2 = new ColorAdapter(activity.activity, activity.colorList2);
            activity.colorRecycler2.setAdapter(activity.colorAdapter2);
        }
    }
}
