package app.listeners;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import c.c.a.o.a_2;
import c.c.a.o.m.r;
import c.c.a.s.e_2;
import c.c.a.s.j.h_2;

import com.ralraro.collagemaker.activity.InterstitialAdHome;

/**
 * On success and on failure alike, the image view is stretched to fill its parent with FIT_XY.
 */
public class GlideRequestListener implements e_2 {
    public final InterstitialAdHome.AdImageLoader owner;

    public GlideRequestListener(InterstitialAdHome.AdImageLoader loader) {
        this.owner = loader;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, a_2 dataSource,
            boolean isFirstResource) {
        // -1 for both sizes is MATCH_PARENT.
        this.owner.outer.imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.owner.outer.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Returns false on both paths and does not mark the outcome as handled here.
        return false;
    }

    @Override
    public boolean a(r exception, Object model, h_2 target, boolean isFirstResource) {
        this.owner.outer.imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.owner.outer.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Log.d("exception", "" + exception);
        exception.printStackTrace();
        return false;
    }
}
