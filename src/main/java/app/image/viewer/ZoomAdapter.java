/*
 * Supplies ViewPager pages: one new ImageFragment for each ImageHolder in items, given its holder
 * directly and a "zoom" argument of true. As a FragmentStatePagerAdapter, it lets pages be
 * destroyed and built again when needed.
 */
package app.image.viewer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ZoomAdapter extends FragmentStatePagerAdapter {

    public List<ImageHolder> items;
    public boolean circular = true;

    public ZoomAdapter(FragmentManager fm, List<ImageHolder> items, boolean circular) {
        super(fm);
        this.items = items;
        this.circular = circular;
    }

    @Override
    public int getCount() {
        // The page count equals the list size, so an empty list gives no pages.
        int adapterCount = items.size();
        return adapterCount;
    }

    /**
     * A page showing the holder at position; its arguments turn zoom on (ImageFragment.restoreZoom).
     */
    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        fragment.imageHolder = items.get(position);
        Bundle arguments = new Bundle();
        arguments.putBoolean("zoom", true);
        fragment.setArguments(arguments);
        return fragment;
    }
}
