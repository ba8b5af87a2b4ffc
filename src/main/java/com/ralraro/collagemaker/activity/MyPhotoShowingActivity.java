/*
 * Builds one ImageHolder per path in MyPhotoCreationActivity.photoPaths, gives the list to a
 * ZoomAdapter on the HackyViewPager and moves to MyPhotoCreationActivity.selectedIndex. Both
 * statics are read only here in onCreate, so they must be set before launch.
 */
package com.ralraro.collagemaker.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.image.viewer.ImageHolder;
import app.image.viewer.ZoomAdapter;
import app.listeners.PhotoPathHolder;

import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.saleenalib.mylib.scrollgalleryview.HackyViewPager;

import java.util.ArrayList;

/**
 * Full-screen, zoomable pager over the album's photos (MyPhotoCreationActivity.photoPaths),
 * opened at the tapped one.
 */
public class MyPhotoShowingActivity extends AppCompatActivity {
    public HackyViewPager viewPager;
    public ArrayList<ImageHolder> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_photo_showing);
        for (String path : MyPhotoCreationActivity.photoPaths) {
            ImageHolder imageHolder = new ImageHolder();
            imageHolder.source = new PhotoPathHolder(this, path);
            this.images.add(imageHolder);
        }
        this.viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        this.viewPager.setAdapter(new ZoomAdapter(getSupportFragmentManager(), this.images, false));
        // Comes after setAdapter, since the pager can only move to a page once it has pages.
        this.viewPager.setCurrentItem(MyPhotoCreationActivity.selectedIndex);
    }
}
