/*
 * Checks the gallery picker under Robolectric against a media store filled by writeImages. Each
 * test starts the activity with its maximum count under "id" and its mode under "aaa", then clicks
 * album and photo rows by position. Assertions read the public albums, pictures and selectedPaths
 * lists, the title and the counter text, which reads "selected/max" and switches to the done label
 * once max is reached. Together the tests cover album ordering and covers, missing files, errors
 * with no images or no store, selection limits and where Done leads.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.ralraro.collagemaker.activity.CollagePhotoMaker;
import com.ralraro.collagemaker.activity.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Files that exist on disk. A fourth, gone.jpg, exists only as a MediaStore row.
     */
    private File camA;
    private File camB;
    private File shot;

    @Before
    public void setUp() {
        AppHost.setUp(true);
    }

    /** Camera holds a (t=1000 s), b (t=2000 s) and a row for a missing file (t=4000 s); Screens holds s (t=3000 s). */
    private void writeImages() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        camA = image(new File(root, "DCIM/Camera/a.jpg"), 1000);
        camB = image(new File(root, "DCIM/Camera/b.jpg"), 2000);
        shot = image(new File(root, "Pictures/Screens/s.png"), 3000);
        ContentValues gone = new ContentValues();
        // This row has a path and a date_added but no file behind it. It counts toward Camera's
        // total of 3, yet never becomes a cover or a photo in the grid.
        gone.put("_data", new File(root, "DCIM/Camera/gone.jpg").getAbsolutePath());
        gone.put("date_added", 4000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);
    }

    /**
     * Writes three bytes, not a real image, because the gallery needs only the path and time.
     * setLastModified takes milliseconds, hence the times 1000.
     */
    private static File image(File file, long seconds) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(seconds * 1000);
        return file;
    }

    private static GalleryActivity start(String max, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("id", max).putExtra("aaa", mode);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    private static void tapAlbum(GalleryActivity gallery, int position) {
        // The row view is passed as null, and position doubles as the id.
        gallery.listView.performItemClick(null, position, position);
    }

    private static void tapPhoto(GalleryActivity gallery, int position) {
        gallery.gridView.performItemClick(null, position, position);
    }

    @Test
    public void albumsNewestFirstWithNewestExistingCoverAndRowCount() throws IOException {
        writeImages();
        GalleryActivity gallery = start("9", "college");

        assertEquals(2, gallery.listView.getAdapter().getCount());
        // Screens comes first even though Camera's missing row is the newest at 4000 s. The order
        // follows existing files, 3000 s against 2000 s, and the Camera cover is b.jpg, not
        // gone.jpg.
        assertEquals("Screens", gallery.albums.get(0).name);
        assertEquals(shot.getAbsolutePath(), gallery.albums.get(0).coverPath);
        assertEquals("1", gallery.albums.get(0).count);
        assertEquals("Camera", gallery.albums.get(1).name);
        assertEquals(camB.getAbsolutePath(), gallery.albums.get(1).coverPath);
        assertEquals("3", gallery.albums.get(1).count);
        View row = gallery.listView.getAdapter().getView(1, null, gallery.listView);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
        assertEquals("(3)", ((TextView) row.findViewById(R.id.album_total)).getText().toString());
        // Nothing is selected yet, so the counter reads 0 of the maximum 9 passed under "id".
        assertEquals("0/9", gallery.doneTotalView.getText().toString());
    }

    @Test
    public void noMediaStoreOrNoImagesShowsDialogWhoseOkFinishes() {
        GalleryActivity empty = start("9", "college");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no image files the gallery shows the no_image message, and OK finishes the
        // activity.
        assertEquals(empty.getString(R.string.no_image), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());

        // Registering no provider under the MediaStore authority leaves the query with no store.
        // The sdcard_error dialog shows, and the activity stays open until OK.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        GalleryActivity noStore = start("9", "college");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(noStore.getString(R.string.sdcard_error), shadowOf(dialog).getMessage().toString());
        assertFalse(noStore.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noStore.isFinishing());
    }

    @Test
    public void albumTapShowsItsExistingPhotosNewestFirst_backReturnsThenLeaves() throws IOException {
        writeImages();
        GalleryActivity gallery = start("9", "college");
        tapAlbum(gallery, 1);

        // Opening an album hides the album list and sets the title to the album name. The grid
        // shows only the two existing files, newest first.
        assertEquals(View.GONE, gallery.listView.getVisibility());
        assertEquals("Camera", gallery.titleView.getText().toString());
        assertEquals(2, gallery.gridView.getAdapter().getCount());
        assertEquals(camB.getAbsolutePath(), gallery.pictures.get(0).path);
        assertEquals(camA.getAbsolutePath(), gallery.pictures.get(1).path);

        // The first back press returns from photos to albums and restores the title. Only the
        // second back press finishes.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, gallery.listView.getVisibility());
        assertEquals(gallery.getString(R.string.ImageSelectionActivity_Title), gallery.titleView.getText().toString());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void tapsAddFilePathsToStripAndCounter_removeDropsOne() throws IOException {
        writeImages();
        GalleryActivity gallery = start("9", "college");
        tapAlbum(gallery, 1);
        tapPhoto(gallery, 0);
        tapPhoto(gallery, 1);

        assertEquals(Arrays.asList(camB.getAbsolutePath(), camA.getAbsolutePath()), gallery.selectedPaths);
        assertEquals("2/9", gallery.doneTotalView.getText().toString());
        // Measuring and laying out the strip makes the RecyclerView bind a child for each selected
        // path, so the delete button can be clicked.
        gallery.recyclerView.measure(0, 0);
        gallery.recyclerView.layout(0, 0, 1000, 200);
        assertEquals(2, gallery.recyclerView.getChildCount());

        // Deleting the first thumbnail removes b.jpg from the selection and lowers the counter to
        // 1/9.
        gallery.recyclerView.getChildAt(0).findViewById(R.id.delete_img).performClick();
        assertEquals(Arrays.asList(camA.getAbsolutePath()), gallery.selectedPaths);
        assertEquals("1/9", gallery.doneTotalView.getText().toString());
        assertEquals(1, gallery.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void reachingMaxShowsDoneAndIgnoresFurtherTaps() throws IOException {
        writeImages();
        GalleryActivity gallery = start("1", "edit");
        tapAlbum(gallery, 1);
        // With a maximum of 1, the first pick, a.jpg, turns the counter into the done label, and
        // the later tap on b.jpg is ignored.
        tapPhoto(gallery, 1);
        tapPhoto(gallery, 0);

        assertEquals(gallery.getString(R.string.done), gallery.doneTotalView.getText().toString());
        assertEquals(Arrays.asList(camA.getAbsolutePath()), gallery.selectedPaths);
    }

    @Test
    public void doneToastsWhenNothingPicked_collegeOpensCollageWithPaths() throws IOException {
        writeImages();
        GalleryActivity gallery = start("9", "college");
        gallery.doneTotalView.performClick();
        // Done with nothing picked shows a toast and starts no activity.
        assertEquals("please select images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        tapAlbum(gallery, 0);
        tapPhoto(gallery, 0);
        gallery.doneTotalView.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CollagePhotoMaker.class.getName(), next.getComponent().getClassName());
        // In "college" mode Done opens the collage screen with the selected paths as a string list
        // under "aaa".
        assertEquals(Arrays.asList(shot.getAbsolutePath()), next.getStringArrayListExtra("aaa"));

        GalleryActivity edit = start("1", "edit");
        // Clears the earlier toast so the next assertion sees a toast from this press and not the
        // old one.
        ShadowToast.reset();
        edit.doneTotalView.performClick();
        assertEquals("please select images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
