/*
 * Lists filters, each as a thumbnail and title, and outlines the selected one. Tapping a thumbnail
 * goes to FilterClickListener, which updates selectedPosition, rebinds the list and calls the
 * activity's FilterSelectListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralraro.collagemaker.R;

import java.util.ArrayList;

import app.collage.core.model.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter {


    /**
     * Receives the index of the tapped filter.
     */
    public interface FilterSelectListener{
        public void onItemSelected(int pos);
    }

    public ArrayList<FilterItem> filters;
    /**
     * Starts at "0", so the first filter is outlined before any tap; it must always parse as an
     * int.
     */
    public String selectedPosition = "0";
    public Activity activity;
    public FilterSelectListener listener;

    public FilterAdapter(Activity activity, ArrayList<FilterItem> filters) {
        this.filters = filters;

        this.activity=activity;
        // The activity must implement FilterSelectListener, or this cast throws ClassCastException
        // when the adapter is built.
        listener=(FilterSelectListener)activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(activity).inflate(R.layout.module_adpt_filter, viewGroup,false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        viewHolder.thumbnail.setImageResource(filters.get(position).imageRes);
        viewHolder.titleView.setText(filters.get(position).getTitle());

        // INVISIBLE hides the border but keeps its space, so a cell is the same size whether or
        // not it is selected.
        if(position==Integer.parseInt(selectedPosition)){
            viewHolder.border.setVisibility(View.VISIBLE);
        }else{
            viewHolder.border.setVisibility(View.INVISIBLE);
        }

        // Each bind sets a fresh listener holding this position, so a recycled holder reports its
        // new index.
        viewHolder.thumbnail.setOnClickListener(new FilterClickListener(FilterAdapter.this,position));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public RelativeLayout border;

        public FilterViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            border = view.findViewById(R.id.border);
            titleView = view.findViewById(R.id.txtTitle);
            LinearLayout mainView = view.findViewById(R.id.mainView);
        }
    }

}
