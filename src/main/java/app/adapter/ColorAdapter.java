/*
 * Lists colour swatches and outlines the one whose index is held as text in selectedPosition.
 * Nothing here reacts to taps; outside code calls select, which stores the index and rebinds every
 * swatch.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralraro.collagemaker.R;

import java.util.ArrayList;

public class ColorAdapter
        extends RecyclerView.Adapter {
    public ArrayList<Integer> colors;
    /**
     * Empty text means no swatch is selected. Any other value must parse as an int, or binding
     * throws NumberFormatException.
     */
    public String selectedPosition = "";
    public Activity activity;

    public ColorAdapter(Activity activity, ArrayList<Integer> colors) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(activity).inflate(R.layout.module_adt_color, viewGroup, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // The empty check comes first, so parseInt never sees empty text. After select(3), only
        // position 3 keeps its border; 8 hides the border completely (GONE) and 0 shows it
        // (VISIBLE).
        if (selectedPosition.equals("") || position != Integer.parseInt(selectedPosition)) {
            viewHolder.border.setVisibility(8);
        } else {
            viewHolder.border.setVisibility(0);
        }
        // Each list value is used directly as a colour int.
        viewHolder.colorLayout.setBackgroundColor(colors.get(position));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder
            extends RecyclerView.ViewHolder {
        public LinearLayout colorLayout;
        public RelativeLayout border;

        public ColorViewHolder(View view) {
            super(view);
            colorLayout = view.findViewById(R.id.colorLayout);
            border = view.findViewById(R.id.border);
        }
    }

    /**
     * Stores the position as text and then calls notifyDataSetChanged() so the swatches rebind.
     */
    public void select(int position) {
        selectedPosition = String.valueOf(position);
        notifyDataSetChanged();
    }
}
