package app.image.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.common.Utils;
import app.listeners.PhotoPathHolder;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.saleenalib.mylib.scrollgalleryview.HackyViewPager;

/**
 * Shows one image in a pager page. The image's path and whether zoom was on survive recreation
 * through the saved bundle; the bitmap is decoded from the path again.
 */
public class ImageFragment extends Fragment {

    public ImageView backgroundView;
    public ImageHolder imageHolder;

    public HackyViewPager viewPager;

    public PhotoViewAttacher zoomAttacher;
    public String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.image_fragment, container, false);
        backgroundView = (ImageView) v.findViewById(R.id.backgroundImage);

        viewPager = (HackyViewPager) getActivity().findViewById(R.id.viewPager);
        // On recreation, restores the image and zoom flag written by the save method below. A
        // page that the adapter hands a holder again decodes its image once, from the holder.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image");
            if (imageHolder == null)
                backgroundView.setImageBitmap(Utils.decodeFile(imagePath));
            if (savedInstanceState.getBoolean("zoom"))
                zoomAttacher = new PhotoViewAttacher(backgroundView);
        }

        // The holder's source is cast to PhotoPathHolder, so any other ImageSource type throws
        // ClassCastException here.
        if (imageHolder != null) {
            ImageSource s = imageHolder.source;
            imagePath = ((PhotoPathHolder) s).path;
            backgroundView.setImageBitmap(Utils.decodeFile(imagePath));

            applyZoom(this, getArguments());
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) outState.putBoolean("isLocked", viewPager.isLocked());
        // The path, not the bitmap: a full-size bitmap would overflow the saved state's limit.
        outState.putString("image", imagePath);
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
