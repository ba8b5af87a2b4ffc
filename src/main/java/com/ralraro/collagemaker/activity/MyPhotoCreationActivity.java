/*
 * Shows a grid of the photo paths passed in the launching Intent and lets the user open, share or
 * delete each one. onCreate reads the list stored under AppConfig.imageListKey into the static
 * photoPaths and hands that same list to PhotoAdapter. Deletion through PhotoDeleteClickListener
 * and ConfirmPhotoDeleteListener then edits it in place. Tapping a thumbnail stores its index in
 * the static selectedIndex before MyPhotoShowingActivity starts.
 */
package com.ralraro.collagemaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import app.common.AppConfig;

import com.ralraro.collagemaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MyPhotoCreationActivity extends AppCompatActivity {
    public Activity activity = this;
    public PhotoAdapter adapter;
    public GridView gridView;
    public TextView emptyView;
    /**
     * Position of the last tapped thumbnail, written just before MyPhotoShowingActivity starts;
     * being static, it can be read without an instance of this activity.
     */
    public static int selectedIndex;
    /**
     * Replaced in each onCreate by the Intent's list; the adapter holds this same instance, so its
     * sorting and removals show here too.
     */
    public static ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Adapter over photo paths; getItem returns the position as an Integer, not the path.
     */
    public class PhotoAdapter extends BaseAdapter {
        public Activity activity;
        public ArrayList<String> photoPaths;
        public LayoutInflater inflater;

        public PhotoAdapter(Activity activity, ArrayList<String> photoPaths) {
            this.activity = activity;
            this.photoPaths = photoPaths;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return this.photoPaths.size();
        }

        @Override
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new cell view is inflated per call and the recycled view is ignored, so each
            // cell's listeners capture its current index.
            View inflate = this.inflater.inflate(R.layout.final_shopw_clgadapter_myphoto, null, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.imgDelete);
            ImageView imageView3 = (ImageView) inflate.findViewById(R.id.imgShare);
            // The shared list is sorted in place by full path string each time a cell is built, so
            // index i always means sorted order; paths [b.jpg, a.jpg] become [a.jpg, b.jpg], and
            // cell 0 shows a.jpg.
            Collections.sort(this.photoPaths);
            Glide.with(this.activity).load(this.photoPaths.get(i)).placeholder(R.drawable.placeholder).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PhotoAdapter.this.activity, MyPhotoShowingActivity.class);
                    // The index is stored before the activity starts, so the new screen can find
                    // it in the static field.
                    MyPhotoCreationActivity.selectedIndex = i;
                    PhotoAdapter.this.activity.startActivity(intent);
                }
            });
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK. The file is shared as a FileProvider
                    // content URI whose authority is the package name plus ".provider", so a
                    // provider with that authority must be declared for this to resolve.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.addFlags(268435456);
                    Uri uri = FileProvider.getUriForFile(MyPhotoCreationActivity.this, MyPhotoCreationActivity.this.getPackageName() + ".provider", new File(PhotoAdapter.this.photoPaths.get(i)));
                    intent.setData(Uri.parse(""));
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    PhotoAdapter.this.activity.startActivity(intent);
                }
            });
            imageView2.setOnClickListener(new PhotoDeleteClickListener(this, i));
            return inflate;
        }

        // Removes the file's MediaStore entry, by canonical path first and then by absolute path.
        public void deleteMediaFile(ContentResolver contentResolver, File file) {
            try {
                String canonicalPath = file.getCanonicalPath();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                if (contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
                    contentResolver.delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
                }
            } catch (IOException e) {
                // If canonicalising the path throws, the lookup uses the absolute path instead.
                String canonicalPath2 = file.getAbsolutePath();
                Uri contentUri2 = MediaStore.Files.getContentUri("external");
                if (contentResolver.delete(contentUri2, "_data=?", new String[]{canonicalPath2}) == 0 && !file.getAbsolutePath().equals(canonicalPath2)) {
                    contentResolver.delete(contentUri2, "_data=?", new String[]{file.getAbsolutePath()});
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        ExitHelper.onActivityClosed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.final_drfactivity_my_photo);
        // Same status bar handling as in MyCreationActivity: draw the system bar background, clear
        // translucency, then apply the colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPhotoCreationActivity.this.onBackPressed();
            }
        });
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.emptyView = (TextView) findViewById(R.id.no_data);
        // getExtras() must be non-null and carry the list under this key; otherwise this line
        // throws and the screen does not open.
        photoPaths = getIntent().getExtras().getStringArrayList(AppConfig.imageListKey);

        this.adapter = new PhotoAdapter(this.activity, photoPaths);
        this.gridView.setAdapter(this.adapter);
        // The grid shows the empty view by itself whenever the adapter has no items.
        this.gridView.setEmptyView(this.emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
