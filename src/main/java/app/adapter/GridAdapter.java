/*
 * Lists collage layout icons. The selected one is tinted with the app's selected colour and the
 * rest with the normal grid colour. A tap on a cell's border goes to EffectClickListener, which
 * moves the selection, rebinds and calls the activity's GridSelectListener.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.ralraro.collagemaker.R;

import java.util.ArrayList;

import app.common.AppConfig;
import app.collage.core.model.GridItem;

public class GridAdapter extends RecyclerView.Adapter {


    public interface GridSelectListener{
        public void onItemSelected(int pos);
    }

    public ArrayList<GridItem> grids;
    /**
     * Starts at "0", so the first layout is tinted as selected; it must always parse as an int.
     */
    public String selectedPosition = "0";
    public Activity activity;
    public GridSelectListener listener;


    public GridAdapter(Activity activity,ArrayList<GridItem> grids) {
        this.grids = grids;
        this.activity=activity;
        // The activity must implement GridSelectListener, or this cast throws ClassCastException.
        listener=(GridSelectListener)activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GridViewHolder(LayoutInflater.from(activity).inflate(R.layout.module_show_collage_adpt_grid_module, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GridViewHolder viewHolder = (GridViewHolder) holder;

        if(position==Integer.parseInt(selectedPosition)){
            // The tint is set on the ImageView, not on the drawable, so it still applies after
            // Glide swaps in the icon below.
            viewHolder.imageView.setColorFilter(ContextCompat.getColor(activity, AppConfig.selectedColor));
        }else{
            viewHolder.imageView.setColorFilter(ContextCompat.getColor(activity, R.color.Grid_Normal_Color));
        }

        Glide.with(activity).load(Integer.valueOf(grids.get(position).iconRes)).into(viewHolder.imageView);
        // The listener keeps this bind's position and is replaced on each rebind.
        viewHolder.border.setOnClickListener(new EffectClickListener(GridAdapter.this,position));
    }

    @Override
    public int getItemCount() {
        return grids.size();
    }

    public class GridViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout border;

        public GridViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            border = view.findViewById(R.id.border);

        }
    }

}
