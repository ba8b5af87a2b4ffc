package gun0912.tedbottompicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bottom-sheet image picker library (not served): a bottom sheet listing the
 * MediaStore images, newest first, three to a row; a tap closes it and hands the image's Uri to
 * the builder's listener.
 */
public class TedBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public Builder builder;

    /**
     * Lists only the device's images. The library's grid opens by default with a camera tile and a
     * gallery tile as well, and this stub leaves both out.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Uri> uris = new ArrayList<>();
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                uris.add(Uri.fromFile(new File(cursor.getString(0))));
            }
            cursor.close();
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<Uri>(requireContext(), 0, uris) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view == null ? new ImageView(getContext()) : (ImageView) view;
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(TedBottomSheetDialogFragment.this).load(getItem(position)).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                builder.onImageSelectedListener.onImageSelected(uris.get(position));
            }
        });
        return grid;
    }

    /** The picker's options: a the caller's flags (kept, unused here), the context, the listener. */
    public static class Builder {
        public int a;
        public Context context;
        public OnImageSelectedListener onImageSelectedListener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /** Receives the picked image. */
    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }
}
