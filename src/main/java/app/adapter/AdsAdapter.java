/*
 * Shows a list of ad items, each as an image that Glide loads from the item's image field, with a
 * progress bar the load listener hides once the image arrives. Tapping a cell goes to
 * OpenLinkClickListener, which reports the click to a server and opens the item's link. That
 * listener reads the item by the position captured at bind time.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralraro.collagemaker.R;

import java.util.ArrayList;

import app.collage.ItemInfo;

public class AdsAdapter
        extends RecyclerView.Adapter {

    public ArrayList<ItemInfo> items = new ArrayList<>();
    public Context context;
    /**
     * Overwritten on every bind, so it holds whichever item was bound last, not the one on screen
     * or the one tapped.
     */
    public ItemInfo currentItem;
    public LayoutInflater inflater;

    public AdsAdapter(Context context, ArrayList<ItemInfo> items) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdViewHolder viewHolder = null;
        // getItemViewType is not overridden, so viewType is 0 and the first branch runs; both
        // branches inflate the same layout.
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
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final AdViewHolder viewHolder = (AdViewHolder) holder;
        currentItem = items.get(position);

        RequestBuilder<Drawable> request = Glide.with(context).
                load(currentItem.image);
        request.listener(new ImageLoadListener
                (AdsAdapter.this,viewHolder));
        request.into(viewHolder.imageView);

        // The listener keeps this bind's position; a recycled holder gets a new listener when it
        // is rebound.
        viewHolder.itemView.setOnClickListener(new OpenLinkClickListener
                (AdsAdapter.this,position));

    }

    public class AdViewHolder
            extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public ImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            imageView = itemView.findViewById(R.id.single_item);
        }

    }

}
