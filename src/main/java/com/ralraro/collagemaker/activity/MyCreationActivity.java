/*
 * Shows the app's saved creations grouped into albums. onResume scans the app's folder under
 * external Pictures and keeps files whose first underscore-separated name part is Collage,
 * INSTAGRID or EDIT, with an integer group number as the second part. It then builds one AlbumItem
 * per group number from 1 to 3, using the newest file as cover and the file count. The inner
 * AlbumAdapter renders these rows in the ListView and wires each delete icon to
 * AlbumDeleteClickListener, whose confirm step reads scannedAlbums through this activity. A small
 * native ad is requested in onCreate, and populateAdView binds a loaded ad to its view.
 */
package com.ralraro.collagemaker.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.collage.core.model.AlbumItem;
import app.listeners.MyCreationAdListener;
import app.listeners.MyCreationAdLoadedListener;
import app.listeners.MyCreationFinishClickListener;
import app.listeners.MyCreationItemClickListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCreationActivity extends AppCompatActivity {

    /**
     * Recreated on every onResume around the rebuilt albums list.
     */
    public AlbumAdapter albumAdapter;
    public FrameLayout adContainer;
    /**
     * One row per group, rebuilt on every onResume; the adapter holds this same list, so removals
     * made through the adapter change it too.
     */
    public ArrayList<AlbumItem> albums = new ArrayList<>();
    public ListView albumList;
    public Activity activity = this;
    public ArrayList<String> albumNames = new ArrayList<>();
    public File albumDir;
    public String currentPath;
    public UnifiedNativeAd nativeAd;
    /**
     * Every matching file from the last scan, oldest first, with its group number in level and
     * count 0; read by ConfirmAlbumDeleteListener to find a group's files.
     */
    public ArrayList<AlbumItem> scannedAlbums = new ArrayList<>();
    /**
     * Scratch list holding one group's files during grouping; cleared after each non-empty group.
     */
    public ArrayList<AlbumItem> levelAlbums = new ArrayList<>();
    /**
     * Highest group number that gets a row; set to 3 in onResume, so files with other numbers are
     * scanned but shown in no row.
     */
    public int groupCount;
    public String[] paths;

    /**
     * Adapter over the grouped album rows; getItem returns the position as an Integer, not the
     * AlbumItem.
     */
    public class AlbumAdapter extends BaseAdapter {
        public ArrayList<AlbumItem> albums;
        public Activity activity;
        public LayoutInflater inflater;

        public AlbumAdapter(Activity activity, ArrayList<AlbumItem> albums) {
            this.activity = activity;
            this.albums = albums;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return this.albums.size();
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
            // A fresh row view is inflated on every call and the recycled view argument is
            // ignored, so each row gets a new delete listener bound to its current index.
            View inflate = this.inflater.inflate(R.layout.module_shoeadapter_myalbum, null, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.imgDelete);
            TextView textView = (TextView) inflate.findViewById(R.id.albumTitle);
            TextView textView2 = (TextView) inflate.findViewById(R.id.totalImage);
            // The cover is the path stored on the row, the group's newest file, with a placeholder
            // shown while Glide loads it.
            Glide.with(this.activity).load(this.albums.get(i).path).placeholder(R.drawable.placeholder).into(imageView);
            textView.setText(this.albums.get(i).title);
            // A count of 2 renders as "(2 photos)".
            textView2.setText("(" + String.valueOf(this.albums.get(i).count) + " photos)");
            imageView2.setOnClickListener(new AlbumDeleteClickListener(this, i));
            return inflate;
        }

        // Removes the file's MediaStore entry, by canonical path first and then by absolute path.
        public void deleteMediaFile(ContentResolver contentResolver, File file) {
            try {
                String canonicalPath = file.getCanonicalPath();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                // delete returns the number of rows removed; the absolute-path attempt runs only
                // when the canonical lookup matched nothing and the two paths differ, as they can
                // when a symbolic link sits in the path.
                if (contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
                    contentResolver.delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
                }
            } catch (IOException e) {
                // If canonicalising the path throws, the lookup uses the absolute path instead.
                String absolutePath = file.getAbsolutePath();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                if (contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath}) == 0 && !file.getAbsolutePath().equals(absolutePath)) {
                    contentResolver.delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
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
        setContentView(R.layout.final_show_activity_my_album);
        // On API 21 and up, Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is
        // FLAG_TRANSLUCENT_STATUS; the latter is cleared so the colour from setStatusBarColor
        // shows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }
        this.adContainer = (FrameLayout) findViewById(R.id.new_ad);
        // Requests one native ad for the small_native_ad unit; the loaded ad and load events go to
        // the two listener objects, each given this activity.
        new AdLoader.Builder(this, getResources().getString(R.string.small_native_ad)).forUnifiedNativeAd(new MyCreationAdLoadedListener(this)).withAdListener(new MyCreationAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        this.albumList = (ListView) findViewById(R.id.listView);
        // Row taps go to MyCreationItemClickListener, which receives this activity.
        this.albumList.setOnItemClickListener(new MyCreationItemClickListener(this));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreationActivity.this.onBackPressed();
            }
        });
    }


    /**
     * The asset views are registered with the ad view before their content is set. A missing body
     * or call to action becomes INVISIBLE (4) and keeps its space, while a missing icon becomes
     * GONE (8). setNativeAd is called last, once every asset is bound.
     */
    public final void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(4);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(4);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(8);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(0);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    @Override
    public void onResume() {
        // "mounted" means external storage is readable and writable; the three lists are cleared
        // before rescanning so that a resume does not duplicate rows.
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.scannedAlbums.clear();
            this.levelAlbums.clear();
            this.albums.clear();
            // The scanned folder is the external storage root, then Pictures, then the app_name
            // string.
            this.albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + getResources().getString(R.string.app_name));
            if (this.albumDir.isDirectory()) {
                File[] listFiles = this.albumDir.listFiles();
                // Oldest first, so the last file of each group, its cover, is its newest.
                Arrays.sort(listFiles, (first, second) -> Long.compare(first.lastModified(), second.lastModified()));
                this.paths = new String[listFiles.length];
                for (int i = 0; i < listFiles.length; i++) {
                    this.paths[i] = listFiles[i].getAbsolutePath();
                    // The name after the last slash is split on underscores, so Collage_2_x.jpg
                    // gives [Collage, 2, x.jpg] and level 2. A kept prefix whose second part is
                    // not an integer makes parseInt throw.
                    String[] split = this.paths[i].substring(this.paths[i].lastIndexOf("/") + 1).split("_");
                    if (split[0].equals("Collage") || split[0].equals("INSTAGRID") || split[0].equals("EDIT")) {
                        this.scannedAlbums.add(new AlbumItem(split[0], this.paths[i], Integer.parseInt(split[1]), 0));
                    }
                }
            }
        } else {
            // Without mounted storage no scan happens; the non-cancelable dialog's Ok button goes
            // to MyCreationFinishClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            String string = getResources().getString(R.string.sdcard_error);
            builder.setMessage(string);
            MyCreationFinishClickListener myCreationFinishClickListener = new MyCreationFinishClickListener(this);
            builder.setPositiveButton("Ok", myCreationFinishClickListener);
            builder.setCancelable(false);
            builder.show();
        }
        this.groupCount = 3;
        // One entry per group number: the last (newest) file of the group as cover, with the group's file count.
        for (int i2 = 1; i2 <= this.groupCount; i2++) {
            // With no scanned files, no rows are added and the list shows empty.
            if (this.scannedAlbums.size() != 0) {
                for (int i3 = 0; i3 < this.scannedAlbums.size(); i3++) {
                    if (this.scannedAlbums.get(i3).level == i2) {
                        this.levelAlbums.add(new AlbumItem(this.scannedAlbums.get(i3).title, this.scannedAlbums.get(i3).path, this.scannedAlbums.get(i3).level, 0));
                    }
                }
                if (this.levelAlbums.size() != 0) {
                    ArrayList<AlbumItem> arrayList = this.albums;
                    // The cover is the last matching file, the newest. Scanned groups [1, 2, 1]
                    // give two rows: group 1 with count 2 and group 2 with count 1.
                    AlbumItem albumItem = new AlbumItem(this.levelAlbums.get(this.levelAlbums.size() - 1).title, this.levelAlbums.get(this.levelAlbums.size() - 1).path, this.levelAlbums.get(this.levelAlbums.size() - 1).level, this.levelAlbums.size());
                    arrayList.add(albumItem);
                    this.levelAlbums.clear();
                }
            }
        }
        // A new adapter is set on each resume, so the ListView always reflects the latest scan.
        this.albumAdapter = new AlbumAdapter(this.activity, this.albums);
        this.albumList.setAdapter(this.albumAdapter);
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item id returns false, leaving the event to default handling.
        if (menuItem.getItemId() != R.menu.menu_done) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
