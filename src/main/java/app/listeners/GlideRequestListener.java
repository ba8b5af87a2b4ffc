/*
 * Glide callback for the interstitial home's ad image. On success or failure, it sizes the image
 * view to fill its parent and stretches the content with FIT_XY. Failures are also logged and
 * printed.
 */
package app.listeners;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

public class GlideRequestListener implements RequestListener {
    public final InterstitialAdHome.AdImageLoader owner;

    public GlideRequestListener(InterstitialAdHome.AdImageLoader loader) {
        this.owner = loader;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
            boolean isFirstResource) {
        // -1 is MATCH_PARENT for both width and height.
        this.owner.outer.imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.owner.outer.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Returning false lets Glide go on to put the resource on the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.owner.outer.imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.owner.outer.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Log.d("exception", "" + exception);
        exception.printStackTrace();
        // Returning false also lets Glide apply its normal error handling to the target.
        return false;
    }
}
