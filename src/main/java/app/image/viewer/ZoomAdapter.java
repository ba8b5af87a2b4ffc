package app.image.viewer;

import b.m.a.h_2;
import b.m.a.n;

import java.util.List;

public class ZoomAdapter extends n {

    public List<ImageHolder> items;
    public boolean circular = true;

    public ZoomAdapter(h_2 fm, List<ImageHolder> items, boolean circular) {
        super(fm);
        this.items = items;
        this.circular = circular;
    }

    /**
     * The count is the list size whether or not circular is set. items must be non-null.
     */
    @Override
    public int a() {
        int adapterCount = items.size();
        return adapterCount;
    }
}
