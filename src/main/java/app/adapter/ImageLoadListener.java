/*
 * Glide callback for ad images that hides the cell's progress bar once the image is ready; if the
 * load fails, the bar stays shown.
 */
package app.adapter;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final AdsAdapter.AdViewHolder viewHolder;

    public ImageLoadListener(AdsAdapter adapter, AdsAdapter.AdViewHolder viewHolder) {
        this.viewHolder=viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        viewHolder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on and set the image into the view itself.
        return false;
    }
}
