/*
 * Feeds a list of bitmaps to a grid, one cell per bitmap, each with a numbered share button.
 * Tapping the button saves that bitmap to the device's image store and opens a share chooser for
 * it. It also marks the button as shared until the cell is rebound.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralraro.collagemaker.R;

import java.util.ArrayList;

public class BitmapAdapter extends BaseAdapter {

    public ArrayList<Bitmap> bitmaps;
    public Context context;

    /**
     * The list must hold at least one bitmap: the log line reads the first one's width, so an
     * empty list throws here.
     */
    public BitmapAdapter(ArrayList<Bitmap> names,
                    Context c) {
        bitmaps = names;
        context = c;
        Log.d("MyAdapter", "width = "+names.get(0).getWidth());
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        final int POSITION = position;

        // Position 0 always gets a freshly inflated view, even when a recycled one is offered.
        if(convertView == null || position == 0) {

            Log.d("MyAdapter", "convertView == null");

            LayoutInflater layoutInflater = LayoutInflater
                    .from(context);
            convertView = layoutInflater.inflate(
                    R.layout.grid_item, parent, false);

        }

        ImageView image_view = (ImageView) convertView
                .findViewById(R.id.grid_item_iv);

        final Button share_button = (Button) convertView.findViewById(R.id.bt_share);

        // Every bind forces the image to 340 by 340 pixels, overriding the size set in the layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(340,340);

        image_view.setLayoutParams(layoutParams);

        // Numbers count down from the list size: with five bitmaps, position 0 shows 5 and
        // position 4 shows 1.
        share_button.setText(String.valueOf(getCount() - position));
        // A reused cell drops the marker that its earlier bitmap's share tap set.
        share_button.setBackgroundResource(R.color.Grid_Normal_Color);

        image_view.setImageBitmap(bitmaps.get(position));

        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks up the bitmap at tap time, using the position this cell was bound at.
                Bitmap b = bitmaps.get(POSITION);

                // Every tap inserts the bitmap into MediaStore again under the title "title". A
                // failed insert gives no address, and there is nothing to share.
                String url = MediaStore.Images.Media.insertImage(context
                        .getContentResolver(), b, "title", null);
                if (url == null) {
                    return;
                }
                Uri bmpUri = Uri.parse(url);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                context.startActivity(Intent.createChooser(share, "Share tooo"));

                share_button.setBackgroundResource(R.drawable.number_selected_01);
            }
        });

        return convertView;
    }
}
