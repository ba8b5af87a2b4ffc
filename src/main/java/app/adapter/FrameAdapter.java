/*
 * Lists frame thumbnails and outlines the one at selectedPosition. Index 0 is a "none" entry that
 * shows a label on white instead of an image. Nothing here sets the selection; it is only read
 * during binding.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralraro.collagemaker.R;

import java.util.ArrayList;

import app.collage.core.model.FrameItem;

public class FrameAdapter extends RecyclerView.Adapter {
    public ArrayList<FrameItem> frames;
    /**
     * Starts at "0", so the none entry is outlined first; empty text hides every border.
     */
    public String selectedPosition = "0";
    public Activity activity;

    public FrameAdapter(Activity activity, ArrayList<FrameItem> frames) {

        this.frames = frames;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(activity).inflate(R.layout.collage_adt_frame, viewGroup, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        if (selectedPosition.equals("") || position != Integer.parseInt(selectedPosition)) {
            // 4 is INVISIBLE and 0 is VISIBLE, so a border keeps its space either way.
            viewHolder.border.setVisibility(4);
        } else {
            viewHolder.border.setVisibility(0);
        }
        // Holders are never reused for other positions, so state set here, such as the white
        // background, cannot carry over to another frame.
        viewHolder.setIsRecyclable(false);
        if (position == 0) {
            viewHolder.noneLabel.setVisibility(0);
            viewHolder.imageView.setBackgroundColor(Color.WHITE);
        } else {
            viewHolder.noneLabel.setVisibility(8);
            // frameRes is a drawable resource id; boxing it as an Integer makes Glide load it as a
            // resource.
            Glide.with(activity).load(Integer.valueOf(frames.get(position).frameRes)).into(viewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public class FrameViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView noneLabel;
        public RelativeLayout border;

        public FrameViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            border = view.findViewById(R.id.border);
            noneLabel = view.findViewById(R.id.txtNone);
        }
    }

}
