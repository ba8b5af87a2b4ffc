package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralraro.collagemaker.R;

import java.util.ArrayList;

import app.collage.ItemInfo;

/**
 * Shows ad banners from a list of items. Each one loads a remote image and opens its link when
 * tapped.
 */
public class AdsAdapter
        extends RecyclerView.f_2 {

    public ArrayList<ItemInfo> items = new ArrayList<>();
    public Context context;
    public ItemInfo currentItem;
    public LayoutInflater inflater;

    public AdsAdapter(Context context, ArrayList<ItemInfo> items) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

    }

    @Override
    public RecyclerView.a0 b(ViewGroup parent, int viewType) {
        AdViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new AdViewHolder(inflater.inflate
                        (R.layout.ads_itms, parent, false));
                break;
            default:
                viewHolder = new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.ads_itms, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int a() {
        // A null list is treated as empty rather than throwing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void b(RecyclerView.a0 holder, int position) {

        final AdViewHolder viewHolder = (AdViewHolder) holder;
        // Overwritten on every bind, so it holds the most recently bound item, not the tapped one.
        currentItem = items.get(position);

        c.c.a.j_2<Drawable> request = c.c.a.c_2.d(context).
                a(currentItem.image);
        // Listener hides this holder's spinner when the image arrives.
        request.b(new ImageLoadListener
                (AdsAdapter.this,viewHolder));
        request.a(viewHolder.imageView);

        // Captures the bind-time position, which the listener uses to look up the link and id.
        viewHolder.a.setOnClickListener(new OpenLinkClickListener
                (AdsAdapter.this,position));

    }

    public class AdViewHolder
            extends RecyclerView.a0 {

        public ProgressBar progressBar;
        public ImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            imageView = itemView.findViewById(R.id.single_item);
        }

    }

}
