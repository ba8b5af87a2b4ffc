package app.adapter;

import android.view.View;

import c.c.a.o.a_2;
import c.c.a.o.m.r;
import c.c.a.s.e_2;
import c.c.a.s.j.h_2;

/**
 * Hides the item's progress spinner once its image arrives.
 */
public class ImageLoadListener implements e_2 {
    public final AdsAdapter.AdViewHolder viewHolder;

    public ImageLoadListener(AdsAdapter adapter, AdsAdapter.AdViewHolder viewHolder) {
        this.viewHolder=viewHolder;
    }

    @Override
    public boolean a(r e, Object model, h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        viewHolder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
