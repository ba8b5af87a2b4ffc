/*
 * Lets the user browse device images by album, with a selected/limit counter whose limit comes
 * from the launching intent. onCreate starts a native ad and an interstitial load, reads the
 * limit, scans MediaStore once to build one Album per bucket, and wires clicks to listener classes
 * that receive this activity. loadAlbumPictures refills pictures for a named album and swaps a new
 * PhotoAdapter into the grid, while PickImageAdapter lists image paths, each with a remove
 * control. A crop result returned to onActivityResult is forwarded to MainPhotoEditingActivity,
 * and onBackPressed uses the title text to tell the album level from the inside of an album.
 */
package com.ralraro.collagemaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FinishOnCancelListener;
import app.listeners.FinishOnClickListener;
import app.listeners.GalleryAdListener;
import app.listeners.GalleryAdLoadedListener;
import app.listeners.GalleryButtonClickListener;
import app.listeners.GalleryItemClickListener;
import app.listeners.GalleryItemSelectListener;
import app.listeners.GalleryRemoveClickListener;
import app.collage.core.model.Album;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.R;
import com.ralraro.collagemaker.model.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class GalleryActivity extends AppCompatActivity {
    public TextView titleView;
    public TextView doneTotalView;
    public Typeface typeface;
    public GridView gridView;
    public ListView listView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AlbumAdapter albumAdapter;
    /**
     * Limit shown after the slash in the counter, parsed from the launch intent in onCreate.
     */
    public int maxCount;
    public Activity activity = this;
    /**
     * Backing list for AlbumAdapter; onCreate refills it in place, so the field and the adapter
     * share one list.
     */
    public ArrayList<Album> albums = new ArrayList<>();
    public PhotoAdapter photoAdapter;
    public int selectedCount = 0;
    /**
     * Pictures of the current album, shared with PhotoAdapter; loadAlbumPictures reads their
     * selected flags before refilling the list.
     */
    public ArrayList<Picture> pictures = new ArrayList<>();
    /**
     * Columns read by all three queries in this class: bucket id, bucket display name and file
     * path, used below as projection[0], [1] and [2].
     */
    public final String[] projection = new String[]{"bucket_id", "bucket_display_name", "_data"};
    public PickImageAdapter pickAdapter;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public UnifiedNativeAd nativeAd;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 69 with RESULT_OK is a finished crop: the output URI's file path goes to
        // the editor under the "aaa" extra and this picker closes. Result code 96 is handled
        // whatever the request code is.
        if (resultCode == RESULT_OK && requestCode == 69) {
            final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            Intent intent = new Intent(activity, MainPhotoEditingActivity.class);
            intent.putExtra("aaa", resultUri.getPath());
            startActivity(intent);
            finish();

        } else if (resultCode == 96) {
            final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            // As on the home screen: the crop's error message, else a general one.
            Toast.makeText(activity, cropError != null ? cropError.getMessage() : getString(R.string.toast_unexpected_error), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        // The title text decides the level: on the album title, back leaves the picker; otherwise
        // the title and album list are restored.
        if (titleView.getText().equals(getResources().getString(R.string.ImageSelectionActivity_Title))) {
            super.onBackPressed();
        } else {
            titleView.setText(getResources().getString(R.string.ImageSelectionActivity_Title));
            listView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_image_ingallery);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }
        adContainer = (FrameLayout) findViewById(R.id.new_ad);
        // The native ad is requested first, with its loaded and failure callbacks sent to listener
        // classes holding this activity; the interstitial is loaded separately.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.small_native_ad));
        builder.forUnifiedNativeAd(new GalleryAdLoadedListener(this));
        builder.withAdListener((new GalleryAdListener(this))).build().loadAd((new AdRequest.Builder()).build());
        loadInterstitialAd();
        titleView = ((Toolbar) findViewById(R.id.toolbarmain)).findViewById(R.id.toolbar_title);
        titleView.setGravity(4);
        titleView.setTypeface(typeface);
        // The title starts at the album-level text that onBackPressed compares against.
        titleView.setText(getResources().getString(R.string.ImageSelectionActivity_Title));
        // The limit arrives as a string extra under "id"; missing extras or a non-numeric value
        // make this line throw, so callers must pass digits.
        maxCount = Integer.parseInt(getIntent().getExtras().getString("id"));
        doneTotalView = (TextView) findViewById(R.id.imgDoneTotal);
        gridView = (GridView) findViewById(R.id.gridView);
        listView = (ListView) findViewById(R.id.listView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, 0, false);
        recyclerView.setLayoutManager(layoutManager);
        // Counter text is "selected/max", e.g. "0/5" when the intent carries "5".
        doneTotalView.setText(selectedCount + "/" + maxCount);
        // Rows come back sorted by date_added ascending, so walking from the last row backwards
        // visits the newest images first. A null cursor means the media store could not be read
        // and leads to a non-cancelable dialog whose button is handled by FinishOnClickListener.
        final Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added");
        // An interrupted scan leaves this whole block, skipping the album list setup
        albumScan:
        if (cursor == null) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setMessage(getResources().getString(R.string.sdcard_error));
            builder1.setPositiveButton("Ok", new FinishOnClickListener(this));
            builder1.setCancelable(false);
            builder1.show();
        } else {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            HashSet hashSet = new HashSet();
            // A bucket id enters the set only once an existing file is found for it, so the cover
            // is the bucket's newest image still on disk, and later rows of that bucket are
            // skipped.
            if (cursor.moveToLast()) {
                do {
                    if (Thread.interrupted()) {
                        break albumScan;
                    }
                    long j = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String string = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String string2 = cursor.getString(cursor.getColumnIndex(projection[2]));
                    if (!hashSet.contains(Long.valueOf(j)) && new File(string2).exists()) {
                        // The count comes from a second query by display name, so it counts rows
                        // rather than existing files and merges buckets that share a name; e.g. a
                        // bucket of 3 rows whose newest file is missing gets the second newest as
                        // cover and still shows (3).
                        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name =?", new String[]{string}, "date_added");
                        arrayList.add(new Album(string, string2, "" + query.getCount()));
                        hashSet.add(Long.valueOf(j));
                        query.close();
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            // The list is refilled in place rather than replaced, so albumAdapter and the field
            // hold the same object.
            if (albums == null) {
                albums = new ArrayList<>();
            }
            albums.clear();
            albums.addAll(arrayList);
            albumAdapter = new AlbumAdapter(getApplicationContext(), albums);
            listView.setAdapter(albumAdapter);
            // An empty result, including one where every file is missing, ends in a non-cancelable
            // dialog whose button is handled by FinishOnCancelListener.
            if (albums.size() == 0) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                builder2.setMessage(getResources().getString(R.string.no_image));
                builder2.setPositiveButton("Ok", new FinishOnCancelListener(this));
                builder2.setCancelable(false);
                builder2.show();
            }
        }
        // These listeners are attached after both branches, even after a null cursor or an
        // interrupted scan, and each receives this activity to reach its fields.
        doneTotalView.setOnClickListener(new GalleryButtonClickListener(this));
        listView.setOnItemClickListener(new GalleryItemClickListener(this));
        gridView.setOnItemClickListener(new GalleryItemSelectListener(this));
    }

    /**
     * Binds the headline, body, call-to-action and icon views from the layout to the ad view and
     * fills them, with no media view registered. A null body or call to action leaves its view
     * invisible, a null icon sets the icon view to GONE, and setNativeAd is called last, once
     * every slot is filled.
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

    /**
     * Loads the images of the album whose display name is str into pictures, newest first, and
     * sets a new grid adapter. It first gathers the bucket ids of currently selected pictures
     * whose files still exist, and a new picture is flagged selected when its bucket id is in that
     * set.
     */
    public final void loadAlbumPictures(String str) {
        HashSet hashSet = new HashSet();
        ArrayList<Picture> arrayList = pictures;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Picture picture = (Picture) pictures.get(i);
                if (new File(picture.path).exists() && picture.selected) {
                    hashSet.add(picture.bucketId);
                }
            }
        }
        // Matching is by display name, so buckets with the same name are listed together.
        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name =?", new String[]{str}, "date_added");
        ArrayList arrayList2 = new ArrayList(query.getCount());
        if (query.moveToLast()) {
            do {
                // An interrupted thread returns here before pictures is touched, so the grid keeps
                // the previous album.
                if (Thread.interrupted()) {
                    return;
                }
                long j = query.getLong(query.getColumnIndex(projection[0]));
                String string = query.getString(query.getColumnIndex(projection[1]));
                String string2 = query.getString(query.getColumnIndex(projection[2]));
                boolean contains = hashSet.contains(Long.valueOf(j));
                // Rows whose file no longer exists are left out, so the grid can show fewer images
                // than the album count built in onCreate.
                if (new File(string2).exists()) {
                    arrayList2.add(new Picture(j, string, string2, contains));
                }
            } while (query.moveToPrevious());
        }
        query.close();
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        // pictures is cleared and refilled in place, then a fresh PhotoAdapter is set, so the grid
        // rebinds from the first position.
        pictures.clear();
        pictures.addAll(arrayList2);
        photoAdapter = new PhotoAdapter(getApplicationContext(), pictures);
        gridView.setAdapter(photoAdapter);
    }

    /**
     * Only the toolbar home item is handled, by routing it through onBackPressed so it follows the
     * same two-level logic; any other item returns false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    /**
     * Creates a new InterstitialAd on each call and starts its load; the listener, attached after
     * loadAd, leaves every callback empty, so nothing in this class reacts to load or close
     * events.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int i) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });
    }

    /**
     * ListView adapter over the album list; getItem returns the boxed position, not the Album, so
     * click handlers must index albums themselves. getView inflates a new row on every call,
     * ignoring the recycled view, and shows the name, a cover thumbnail loaded by Glide and the
     * count in parentheses, e.g. (12).
     */
    public class AlbumAdapter extends BaseAdapter {
        public ArrayList<Album> albums;
        public Context context;

        @Override
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        public AlbumAdapter(Context context2, ArrayList<Album> arrayList) {
            albums = arrayList;
            context = context2;
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.photo_select_editor_adapter, viewGroup, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.album_img);
            TextView textView = (TextView) inflate.findViewById(R.id.album_name);
            TextView textView2 = (TextView) inflate.findViewById(R.id.album_total);
            textView.setTypeface(typeface);
            textView2.setTypeface(typeface);
            textView.setText(albums.get(i).name);
            Glide.with(context).load(albums.get(i).coverPath).placeholder(R.drawable.placeholder).into(imageView);
            textView2.setText("(" + ((Album) albums.get(i)).count + ")");
            return inflate;
        }
    }

    /**
     * GridView adapter over the current album's pictures; like AlbumAdapter, getItem returns the
     * boxed position, and each call inflates a new cell whose thumbnail Glide loads from the
     * picture's path with a placeholder.
     */
    public class PhotoAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<Picture> pictures;

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public PhotoAdapter(Context context2, ArrayList<Picture> arrayList) {
            pictures = arrayList;
            context = context2;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.final_photo_adapter, viewGroup, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imagegrid);
            Glide.with(context).load(pictures.get(i).path).placeholder(R.drawable.placeholder).into(imageView);
            return inflate;
        }
    }

    /**
     * RecyclerView adapter over a list of image paths, each row showing a thumbnail and a remove
     * control.
     */
    public class PickImageAdapter extends RecyclerView.Adapter {
        /**
         * Explicit reference to the enclosing activity, for code that is handed this adapter.
         */
        public final GalleryActivity outer = GalleryActivity.this;
        public ArrayList<String> paths;
        public Context context;

        public PickImageAdapter(Context context2, ArrayList<String> arrayList) {
            paths = arrayList;
            context = context2;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            PickImageViewHolder pickImageViewHolder = (PickImageViewHolder) holder;
            Glide.with(context).load((String) paths.get(i)).placeholder(R.drawable.placeholder).into(pickImageViewHolder.imageView);
            // The remove listener captures the position at bind time, so after an item is removed,
            // later rows must be rebound for their positions to stay right.
            pickImageViewHolder.deleteView.setOnClickListener(new GalleryRemoveClickListener(this, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PickImageViewHolder(LayoutInflater.from(context).inflate(R.layout.pick_image_adapter, viewGroup, false));
        }

        public class PickImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public RelativeLayout deleteView;

            public PickImageViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageView);
                deleteView = (RelativeLayout) view.findViewById(R.id.delete_img);
            }
        }
    }
}
