/*
 * Exercises the creations screens over fixture files in Pictures/InstaGridMaker under external
 * storage. MyCreationActivity groups the files into album rows by kind. A row opens
 * MyPhotoCreationActivity, which shows that album's photos in a grid with share and delete, and a
 * photo opens MyPhotoShowingActivity, a pager of zoomable pages. setUp writes the fixtures before
 * each test with the JVM's ImageIO, so even the .jpg files hold PNG data and every image is black;
 * only their widths tell them apart once decoded. MediaStore rows, looked up by _data path, show
 * what the screens index and remove.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.collage.core.model.AlbumItem;
import app.image.viewer.ImageFragment;

import com.ralraro.collagemaker.activity.MyCreationActivity;
import com.ralraro.collagemaker.activity.MyPhotoCreationActivity;
import com.ralraro.collagemaker.activity.MyPhotoShowingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** My creations over files of the three kinds in Pictures/InstaGridMaker. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Set in setUp; png writes into this folder, and the tests build expected paths from it.
     */
    private File dir;

    @Before
    public void setUp() throws IOException {
        AppHost.setUp(true);
        // Where the savers write and MyCreationActivity reads (Robolectric's public Pictures dir lies elsewhere).
        dir = new File(Environment.getExternalStorageDirectory(), "Pictures/InstaGridMaker");
        // Widths tell the files apart once decoded.
        png("Collage_1_200.png", 30).setLastModified(2_000_000);
        // Modification times pick each album's cover. Collage_1_200 at 2,000,000 beats
        // Collage_1_100 at 1,000,000, and INSTAGRID_2_1 at 3,000,000 beats INSTAGRID_2_2 even
        // though its number is lower.
        png("Collage_1_100.png", 20).setLastModified(1_000_000);
        png("INSTAGRID_2_2.jpg", 50).setLastModified(2_000_000);
        png("INSTAGRID_2_1.jpg", 40).setLastModified(3_000_000);
        // EDIT_3_300 is the only file of its kind, and notes.png matches none of the three kinds,
        // so it must not appear in any row.
        png("EDIT_3_300.png", 60);
        png("notes.png", 70);
    }

    /**
     * Writes a black width×10 PNG whatever the extension, creating the folder on the first call.
     */
    private File png(String name, int width) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after setup lets loading that was posted to the main looper fill the album list.
     */
    private static MyCreationActivity albums() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens the album row at position, as a tap does, and starts the grid it asks for. */
    private static MyPhotoCreationActivity openRow(MyCreationActivity albums, int position) {
        // The tap must start MyPhotoCreationActivity; building it from that intent passes the
        // row's choice along as the app would.
        albums.albumList.performItemClick(null, position, position);
        Intent next = shadowOf(albums).getNextStartedActivity();
        assertEquals(MyPhotoCreationActivity.class.getName(), next.getComponent().getClassName());
        MyPhotoCreationActivity grid = Robolectric.buildActivity(MyPhotoCreationActivity.class, next).setup().get();
        idle();
        return grid;
    }

    /**
     * Each call binds a new cell with no recycled view, and binding has effects of its own, such
     * as sorting the shared photo list.
     */
    private static View cell(MyPhotoCreationActivity grid, int position) {
        return grid.adapter.getView(position, null, grid.gridView);
    }

    private static void answer(int button) {
        // The latest dialog must be a showing AlertDialog; the chosen button is clicked, and any
        // work it posts then runs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Counts the MediaStore image rows whose _data column equals the path: 1 while the file is
     * indexed, 0 once it is removed.
     */
    private static int mediaRows(String path) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{path}, null)) {
            return cursor.getCount();
        }
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.findViewById(android.R.id.content), text);
    }

    /**
     * Searches depth-first for a visible TextView whose text equals the string exactly.
     * findViewsWithText would also accept views that merely contain the text, and it does not
     * check visibility.
     */
    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void groupsTheThreeKindsIntoRowsWithCoverAndCount() {
        // Rows come in the order Collage, INSTAGRID, EDIT with levels 1 to 3, and each row's path
        // is its newest file. The count label does not turn singular: the EDIT row reads (1
        // photos).
        MyCreationActivity activity = albums();
        assertEquals(3, activity.albums.size());
        String[] titles = {"Collage", "INSTAGRID", "EDIT"};
        int[] counts = {2, 2, 1};
        String[] newest = {"Collage_1_200.png", "INSTAGRID_2_1.jpg", "EDIT_3_300.png"};
        for (int i = 0; i < 3; i++) {
            AlbumItem row = activity.albums.get(i);
            assertEquals(titles[i], row.title);
            assertEquals(i + 1, row.level);
            assertEquals(counts[i], row.count);
            assertEquals(new File(dir, newest[i]).getPath(), row.path);
            View view = activity.albumAdapter.getView(i, null, activity.albumList);
            assertEquals(titles[i], ((TextView) view.findViewById(R.id.albumTitle)).getText().toString());
            assertEquals("(" + counts[i] + " photos)", ((TextView) view.findViewById(R.id.totalImage)).getText().toString());
        }
    }

    @Test
    public void withoutStorageTheDialogsOkFinishes() {
        // With storage unmounted nothing is listed, and a dialog keeps the activity open until its
        // positive button finishes it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyCreationActivity activity = albums();
        assertEquals(0, activity.albums.size());
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void rowOpensItsSortedPhotosAndSharesThroughTheFileProvider() {
        MyPhotoCreationActivity grid = openRow(albums(), 0);
        assertEquals(2, grid.adapter.getCount());
        // Two columns of 180dp cells on a 360dp screen: the thumbnails are square.
        View thumbnail = grid.gridView.getChildAt(0).findViewById(R.id.imageView);
        assertEquals(344, thumbnail.getWidth());
        assertEquals(344, thumbnail.getHeight());
        cell(grid, 0); // binding sorts the shared list
        // Photos are ordered by file name, so Collage_1_100 comes before Collage_1_200. The list
        // is a static field, read here straight from the class.
        assertEquals(new File(dir, "Collage_1_100.png").getAbsolutePath(), MyPhotoCreationActivity.photoPaths.get(0));
        assertEquals(new File(dir, "Collage_1_200.png").getAbsolutePath(), MyPhotoCreationActivity.photoPaths.get(1));
        // The empty view stays hidden while the album has photos.
        assertEquals(View.GONE, grid.emptyView.getVisibility());

        // Sharing the second photo sends a content URI with the authority package + .provider,
        // whose path ends in the file's location under external storage.
        cell(grid, 1).findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(grid.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Pictures/InstaGridMaker/Collage_1_200.png"));
    }

    @Test
    public void photoOpensTheZoomablePagerAtItAndKeepsItOnRecreation() {
        MyPhotoCreationActivity grid = openRow(albums(), 1);
        cell(grid, 1).findViewById(R.id.imageView).performClick();
        // Tapping the second thumbnail opens the pager at that same position, over both photos of
        // the album.
        Intent show = shadowOf(grid).getNextStartedActivity();
        assertEquals(MyPhotoShowingActivity.class.getName(), show.getComponent().getClassName());

        ActivityController<MyPhotoShowingActivity> controller = Robolectric.buildActivity(MyPhotoShowingActivity.class, show).setup();
        idle();
        assertEquals(2, controller.get().viewPager.getAdapter().getCount());
        assertEquals(1, controller.get().viewPager.getCurrentItem());
        // The page on screen shows the 50-pixel INSTAGRID_2_2, so name order holds here too:
        // INSTAGRID_2_1 has the later time yet comes first.
        assertShowsWidth(controller.get(), 50);

        // Recreation keeps the current page and shows the same picture again.
        controller.recreate();
        idle();
        assertEquals(1, controller.get().viewPager.getCurrentItem());
        assertShowsWidth(controller.get(), 50);
    }

    @Test
    public void recreationKeepsPathsNotBitmaps() throws IOException {
        // This second EDIT file sorts after EDIT_3_300, so it becomes position 1 of the EDIT row.
        png("EDIT_3_310.png", 30000); // 1.2 MB once decoded
        MyPhotoCreationActivity grid = openRow(albums(), 2);
        cell(grid, 1).findViewById(R.id.imageView).performClick();
        ActivityController<MyPhotoShowingActivity> controller = Robolectric.buildActivity(MyPhotoShowingActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
        idle();
        Bundle state = new Bundle();
        // The saved state is flattened into a parcel to measure what a real save would carry.
        controller.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // A binder transaction holds at most 1 MB.
        assertTrue(parcel.dataSize() < 100_000);
        // After recreation the 30000-pixel picture shows again, so it was reloaded from its path
        // rather than carried in the state.
        controller.recreate();
        idle();
        assertShowsWidth(controller.get(), 30000);
    }

    private static void assertShowsWidth(MyPhotoShowingActivity activity, int width) {
        // Every fragment is cast to ImageFragment. The page wanted must have its view inside
        // viewPager and a picture of the given width, and a non-null zoomAttacher then shows that
        // zoom was set up on it.
        ImageFragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            ImageFragment page = (ImageFragment) fragment;
            if (page.getView() != null && page.getView().getParent() == activity.viewPager
                    && ((BitmapDrawable) page.backgroundView.getDrawable()).getBitmap().getWidth() == width) {
                shown = page;
            }
        }
        assertNotNull(shown);
        assertNotNull(shown.zoomAttacher);
    }

    @Test
    public void deletePhotoAsksAndOnlyYesRemovesItUntilTheAlbumIsEmpty() {
        MyPhotoCreationActivity grid = openRow(albums(), 2);
        String path = new File(dir, "EDIT_3_300.png").getAbsolutePath();
        // The photo starts with one MediaStore row.
        assertEquals(1, mediaRows(path));

        cell(grid, 0).findViewById(R.id.imgDelete).performClick();
        // Answering no leaves the photo, its MediaStore row and the adapter unchanged, and no
        // deletion message appears.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, grid.adapter.getCount());
        assertEquals(1, mediaRows(path));
        assertFalse(shows(grid, grid.getString(R.string.photo_delete)));

        cell(grid, 0).findViewById(R.id.imgDelete).performClick();
        // Answering yes removes the photo from the grid and from MediaStore. The album is then
        // empty, so the empty view and the photo_delete message both show.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, grid.adapter.getCount());
        assertEquals(0, mediaRows(path));
        assertEquals(View.VISIBLE, grid.emptyView.getVisibility());
        assertTrue(shows(grid, grid.getString(R.string.photo_delete)));
    }

    @Test
    public void deleteAlbumAsksAndOnlyYesRemovesItsEntriesAndRow() {
        MyCreationActivity activity = albums();
        // The INSTAGRID row sits at position 1, and each tap goes through a freshly bound cell.
        activity.albumAdapter.getView(1, null, activity.albumList).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, activity.albums.size());

        activity.albumAdapter.getView(1, null, activity.albumList).findViewById(R.id.imgDelete).performClick();
        // Yes removes the row, moves EDIT up to position 1 and drops the MediaStore rows of both
        // INSTAGRID files, while the Collage files keep theirs.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.albums.size());
        assertEquals("EDIT", activity.albums.get(1).title);
        assertEquals(0, mediaRows(new File(dir, "INSTAGRID_2_1.jpg").getAbsolutePath()));
        assertEquals(0, mediaRows(new File(dir, "INSTAGRID_2_2.jpg").getAbsolutePath()));
        assertEquals(1, mediaRows(new File(dir, "Collage_1_100.png").getAbsolutePath()));
        assertTrue(shows(activity, activity.getString(R.string.album_delete)));
    }
}
