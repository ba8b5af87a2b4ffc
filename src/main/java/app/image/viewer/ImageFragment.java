package app.image.viewer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.listeners.PhotoPathHolder;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.saleenalib.mylib.scrollgalleryview.HackyViewPager;

/**
 * Shows one image in a pager page. The bitmap and whether zoom was on survive recreation through
 * the saved bundle.
 */
public class ImageFragment extends Fragment {

    public ImageView backgroundView;
    public ImageHolder imageHolder;

    public HackyViewPager viewPager;

    public PhotoViewAttacher zoomAttacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.image_fragment, container, false);
        backgroundView = (ImageView) v.findViewById(R.id.backgroundImage);

        viewPager = (HackyViewPager) getActivity().findViewById(R.id.viewPager);
        // On recreation, restores the bitmap and zoom flag written by the save method below.
        if (savedInstanceState != null) {
            backgroundView.setImageBitmap((Bitmap)savedInstanceState.getParcelable("image"));
            if (savedInstanceState.getBoolean("zoom"))
                zoomAttacher = new PhotoViewAttacher(backgroundView);
        }

        // The holder's source is cast to PhotoPathHolder, so any other ImageSource type throws
        // ClassCastException here.
        if (imageHolder != null) {
            ImageSource s = imageHolder.source;
            getActivity();
            backgroundView.setImageBitmap(c.g.b.a.d.m.s.b_2.c(((PhotoPathHolder) s).path));

            applyZoom(this, getArguments());
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) outState.putBoolean("isLocked", viewPager.isLocked());
        // Requires the ImageView's drawable to be a BitmapDrawable. A null drawable or another
        // type throws here.
        outState.putParcelable("image", ((BitmapDrawable) backgroundView.getDrawable()).getBitmap());
        // Only whether an attacher exists is saved, not its scale or position.
        outState.putBoolean("zoom", (zoomAttacher != null));
    }

    public static void applyZoom(ImageFragment imageFragment, Bundle savedInstanceState) {
        imageFragment.restoreZoom(savedInstanceState);

    }

    /**
     * savedInstanceState must be non-null because getBoolean is called on it directly.
     */
    public final void restoreZoom( Bundle savedInstanceState) {
        if (savedInstanceState.getBoolean("zoom"))
            zoomAttacher = new PhotoViewAttacher(backgroundView);
    }

}
