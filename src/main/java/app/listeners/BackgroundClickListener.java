package app.listeners;

import android.view.View;

import app.common.TouchInterceptor;

import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.activity.CollagePhotoMaker;

public class BackgroundClickListener implements TouchInterceptor.OnItemClickListener {
    public final CollagePhotoMaker activity;

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 always gives the transparent background. Other positions take resId from
        // itemDataList at the same index, so itemDataList's entry 0 is never used here.
        if (position == 0) {
            this.activity.borderRelativeLayout.setBackgroundResource(R.drawable.transparent_background);
        } else {
            this.activity.borderRelativeLayout.setBackgroundResource(this.activity.itemDataList.get(position).resId);
        }
        // The selection is stored as a string of the position.
        this.activity.frameAdapter.selectedPosition = String.valueOf(position);
        this.activity.frameAdapter.notifyDataSetChanged();

    }

    public BackgroundClickListener(CollagePhotoMaker activity) {
        this.activity = activity;
    }
}
