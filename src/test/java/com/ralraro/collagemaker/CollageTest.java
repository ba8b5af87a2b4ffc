/*
 * Drives the collage screen under Robolectric from start to finish. setUp writes two PNGs into the
 * emulated external storage. open starts CollagePhotoMaker with their paths and lets the main
 * looper run, and each test then works the screen's controls and checks its views, public fields
 * and started intents. The helpers build on each other: child scrolls a RecyclerView and returns
 * the laid-out item, tap sends a down/up pair to that item's centre, and find searches a view
 * tree. Each test starts from setUp, which sets the "orientation" preference so the first-open
 * tour stays off unless a test clears it.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.ralraro.collagemaker.activity.CollagePhotoMaker;
import com.ralraro.collagemaker.activity.PhotoEditingActivity;
import com.ralraro.collagemaker.activity.Saveshare_ImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import app.common.AppConfig;
import app.common.Utils;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * Absolute paths written in setUp, in cell order: index 0 is the 1224x1632 image and index 1
     * the 40x30 one. open hands the activity a copy, so changes the screen makes never reach this
     * list.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * The same preferences file the activity reads. setUp stores "orientation" as true, which is
     * the state in which opening the screen shows no TapTargetView.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws IOException {
        AppHost.setUp(true);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myprefss", 0);
        prefs.edit().putBoolean("orientation", true).commit();
        // This photo is large enough that its cell shows it scaled down to 612x816, while b.png at
        // 40x30 keeps its own size; several assertions rely on both numbers.
        paths.add(png("a.png", 1224, 1632));
        paths.add(png("b.png", 40, 30));
    }

    /**
     * Writes an all-black RGB PNG of w by h under DCIM in Robolectric's external storage and
     * returns its absolute path. mkdirs creates the folder on first use, and a later call with the
     * same name overwrites the file.
     */
    private static String png(String name, int w, int h) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Starts the collage screen with the Intent the gallery's Done gives. */
    private CollagePhotoMaker open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollagePhotoMaker.class);
        intent.putStringArrayListExtra("aaa", new ArrayList<>(paths)); // a copy, as a real Intent carries
        // setup() takes the activity through create, start and resume, so the grid, cells and
        // strips exist before settle runs the posted work.
        CollagePhotoMaker activity = Robolectric.buildActivity(CollagePhotoMaker.class, intent).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // Advances the fake clock by 500 ms and runs every main-looper task that falls due in that
        // window, so delayed posts from loading and layout finish before assertions read views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Scrolls first because findViewByPosition returns only attached children. The result is null
     * if the item is still not laid out after settling.
     */
    private static View child(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        settle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** A single tap on the item at position, through the RecyclerView's own touch handling. */
    private static void tap(RecyclerView rv, int position) {
        View item = child(rv, position);
        // getLeft and getTop are relative to the RecyclerView, which is the coordinate space
        // dispatchTouchEvent expects, so the events land in the middle of the item.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, well inside a tap, so the item's click
        // handling fires and no long press does.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Walks the tree depth first, parent before children, and returns the first view of the given
     * type or null when none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Bitmap bitmap(ImageView view) {
        // A cast failure here makes a cell without a loaded bitmap show up as a test error instead
        // of a wrong number.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int background(CollagePhotoMaker a) {
        // The background is read as a ColorDrawable, which holds for every colour path these tests
        // exercise: the initial white, palette taps and the picker.
        return ((ColorDrawable) a.mainFrame.getBackground()).getColor();
    }

    private static int resOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void gridChoiceRelaysPhotosKeepingBackgroundCornersAndBorder() {
        CollagePhotoMaker a = open();
        assertEquals(0xffffffff, background(a));
        RecyclerView strip = a.findViewById(R.id.recyclerViewGrid);
        assertEquals(9, strip.getAdapter().getItemCount());
        assertEquals(paths.get(0), a.image_add[0].getTag());
        // The 1224x1632 photo comes down to 612x816; the small one keeps its size.
        assertEquals(612, bitmap(a.image_add[0]).getWidth());
        assertEquals(816, bitmap(a.image_add[0]).getHeight());
        assertEquals(40, bitmap(a.image_add[1]).getWidth());

        // Background colour, corner radius and border are set before another grid is chosen, so
        // the assertions below show that all three carry over to the new layout.
        a.adjustclick(null);
        settle();
        tap(a.colorRecycler, 3);
        a.mCornerSeekBar.setProgress(20);
        a.mBorderSeekBar.setProgress(12);
        a.imggridclick(null);
        View old = a.mainGridLayoutView;
        // Clicking the border view of strip item 6 swaps in a new grid layout. The frame must then
        // hold only that one layout.
        child(strip, 6).findViewById(R.id.border).performClick();

        assertNotSame(old, a.mainGridLayoutView);
        assertEquals(1, a.mainFrameLayout.getChildCount());
        // Compares the background with the colour at palette index 3 itself, so the check holds
        // whatever colours the palette lists.
        assertEquals(a.colorList.get(3).intValue(), background(a));
        assertEquals(20, a.imageLayout[1].getCornerRadius(), 0);
        assertEquals(12, a.mainRelLayouts[1].getPaddingLeft());
        assertEquals(paths.get(1), a.image_add[1].getTag());
    }

    @Test
    public void slidersSetCellInsetCornerRadiusAndOuterSpace() {
        CollagePhotoMaker a = open();
        a.adjustclick(null);
        // adjustclick shows the border panel that holds the three sliders.
        assertEquals(View.VISIBLE, a.linearLayout_border_main.getVisibility());
        a.mBorderSeekBar.setProgress(12);
        a.mCornerSeekBar.setProgress(25);
        a.mSpaceSeekBar.setProgress(9);
        // The border slider sets each cell's layout margins to its progress (12 gives a leftMargin
        // and bottomMargin of 12). The space slider instead pads the outer mainFrame, so 9 gives a
        // paddingTop of 9.
        LinearLayout.LayoutParams cell = (LinearLayout.LayoutParams) a.imageLayout[1].getLayoutParams();
        assertEquals(12, cell.leftMargin);
        assertEquals(12, cell.bottomMargin);
        assertEquals(25, a.imageLayout[0].getCornerRadius(), 0);
        assertEquals(9, a.mainFrame.getPaddingTop());
    }

    @Test
    public void paletteShadesAndPickerSetTheBackground() {
        CollagePhotoMaker a = open();
        a.adjustclick(null);
        settle();
        // Before any tap the palette's selected position is held as the string "19", not as an
        // int.
        assertEquals("19", a.colorAdapter.selectedPosition);
        tap(a.colorRecycler, 4);
        assertEquals(a.colorList.get(4).intValue(), background(a));
        // A palette tap both sets the background and refills the second strip with Utils.getShades
        // of that index, attaching colorAdapter2 to colorRecycler2.
        assertEquals(Utils.getShades(4), a.colorList2);
        assertEquals(a.colorAdapter2, a.colorRecycler2.getAdapter());
        tap(a.colorRecycler2, 2);
        assertEquals(a.colorList2.get(2).intValue(), background(a));
        // backGround follows the current colour, including a shade picked from the second strip.
        assertEquals(a.backGround, background(a));
        // White and black keep the shades shown.
        tap(a.colorRecycler, 20);
        // Index 20 of the palette is black, and tapping it sets the background without replacing
        // the shades of index 4.
        assertEquals(0xff000000, background(a));
        assertEquals(Utils.getShades(4), a.colorList2);

        a.colorclick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker lives inside the dialog's decor view, so it is found by type instead of by
        // id.
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        View swatch = picker.getChildAt(3);
        swatch.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The expected colour is read back from the clicked swatch, so the check holds whatever
        // colour that swatch carries.
        int chosen = ((ColorDrawable) swatch.getBackground()).getColor();
        assertEquals(chosen, background(a));
        assertEquals(chosen, a.backGround);
    }

    @Test
    public void frameSetsItsDrawableAndNoneClearsToTransparent() {
        CollagePhotoMaker a = open();
        a.frameclick(null);
        settle();
        tap(a.frameRecycler, 3);
        // Frame 3 puts border_40 behind borderRelativeLayout and moves the visible selection
        // border from item 0 to item 3.
        assertEquals(R.drawable.border_40, resOf(a.borderRelativeLayout.getBackground()));
        assertEquals(View.VISIBLE, child(a.frameRecycler, 3).findViewById(R.id.border).getVisibility());
        assertEquals(View.INVISIBLE, child(a.frameRecycler, 0).findViewById(R.id.border).getVisibility());
        tap(a.frameRecycler, 0);
        // Frame 0 sets transparent_background instead of removing the background, and the
        // adapter's selection becomes the string "0".
        assertEquals(R.drawable.transparent_background, resOf(a.borderRelativeLayout.getBackground()));
        assertEquals("0", a.frameAdapter.selectedPosition);
    }

    @Test
    public void cellPopupRotatesEditsChangesAndCloses() throws IOException {
        CollagePhotoMaker a = open();
        ShadowActivity shadow = shadowOf(a);
        // Clicking a cell opens its popup dialog, and each later click on a cell opens a fresh
        // one, which is why getLatestDialog is read again every time.
        a.image_add[1].performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnRotate).performClick();
        assertEquals(90, a.rotations[1]);
        // One 90-degree turn of the 40x30 photo swaps its sides, so the width becomes 30.
        assertEquals(30, bitmap(a.image_add[1]).getWidth());

        popup.findViewById(R.id.btnEdit).performClick();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(PhotoEditingActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Edit starts PhotoEditingActivity for result with request code 6 and passes the cell's
        // own path under AppConfig.editedImgKey.
        assertEquals(6, edit.requestCode);
        assertEquals(paths.get(1), edit.intent.getStringExtra(AppConfig.editedImgKey));
        String edited = png("edited.png", 20, 20);
        String key = AppConfig.editedImagePathKey;
        // The activity takes the edited file's path from the static AppConfig.editedImagePathKey
        // when the result arrives. The finally block restores the old value so no later test sees
        // the test file.
        AppConfig.editedImagePathKey = edited; // what the editor's save leaves there
        try {
            shadow.receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        } finally {
            AppConfig.editedImagePathKey = key;
        }
        assertEquals(edited, a.image_add[1].getTag());
        // A new image in the cell resets its rotation to 0.
        assertEquals(0, a.rotations[1]);
        // The large photo turns as its cell shows it, at 612x816, not decoded whole again.
        a.image_add[0].performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRotate).performClick();
        // The cell's 612x816 bitmap turned once becomes 816 wide.
        assertEquals(816, bitmap(a.image_add[0]).getWidth());

        a.image_add[0].performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPicChange).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Change Photo starts an ACTION_PICK for result with request code 1.
        assertEquals(1, pick.requestCode);
        String picked = png("picked.png", 10, 10);
        ContentValues row = new ContentValues();
        row.put("_data", picked);
        // The MediaStore row points its _data column at picked.png, so the returned Uri resolves
        // to that file, and DecodingMedia decodes it as a real 10-pixel bitmap.
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(picked, a.image_add[0].getTag());
        assertEquals(10, bitmap(a.image_add[0]).getWidth());
        // A pick that brings no image leaves the cell as it is.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(picked, a.image_add[0].getTag());

        a.image_add[0].performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        // Close dismisses the popup; the dismissal lands after the looper settles.
        last.findViewById(R.id.btnClose).performClick();
        settle();
        assertFalse(last.isShowing());
    }

    private static DragEvent drag(int action, View from) {
        // The local state is the dragged view itself, which lets a cell tell a drag of its own
        // photo from one started on another cell.
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(from).build();
    }

    @Test
    public void dragOntoAnotherCellSwapsPhotosAndResetsRotation() throws InterruptedException {
        CollagePhotoMaker a = open();
        a.rotations[0] = 90;
        a.rotations[1] = 180;
        View from = a.image_add[0];
        View to = a.image_add[1];
        // A long click on a cell starts the drag and returns true when the listener consumes it.
        assertTrue(from.performLongClick());
        // A cell takes no drop of its own photo.
        assertFalse(from.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, from)));
        // Another cell accepts the drag by returning true to ACTION_DRAG_STARTED, and the drop
        // then swaps the two paths at once.
        assertTrue(to.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, from)));
        to.dispatchDragEvent(drag(DragEvent.ACTION_DROP, from));
        assertEquals(paths.get(0), to.getTag());
        assertEquals(paths.get(1), from.getTag());
        // The swapped bitmaps arrive only after real time passes, so the loop sleeps 10 ms and
        // drains the looper, up to 2000 times (about 20 s). It stops once both rotations are 0 and
        // cell 1 shows the 612-wide scaled image.
        for (int i = 0; i < 2000 && (a.rotations[0] != 0 || a.rotations[1] != 0 || bitmap(a.image_add[1]).getWidth() != 612); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(612, bitmap(a.image_add[1]).getWidth());
        // Cell 0 now holds the 40x30 photo at its own size, and both earlier rotations (90 and
        // 180) are cleared.
        assertEquals(40, bitmap(a.image_add[0]).getWidth());
        assertArrayEquals(new int[]{0, 0}, a.rotations);
    }

    @Test
    public void saveWritesTheCollageAndOpensTheShareScreen() {
        CollagePhotoMaker a = open();
        a.doneimage.performClick();
        // The done button opens a dialog, and its btn_save11 writes the collage and starts the
        // share screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_save11).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Saveshare_ImageActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the saved file's path under "image", and that file must be
        // non-empty.
        assertTrue(new File(share.getStringExtra("image")).length() > 0);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/InstaGridMaker").listFiles();
        assertEquals(1, saved.length);
        // The saved name is "Collage_1_" followed by 14 digits and ".png", and it is the only file
        // in Pictures/InstaGridMaker.
        assertTrue(saved[0].getName(), saved[0].getName().matches("Collage_1_\\d{14}\\.png"));
        assertTrue(saved[0].length() > 0);

        // Without storage the save says it failed and writes nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        a.doneimage.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_save11).performClick();
        assertEquals("Image save failed", ShadowToast.getTextOfLatestToast());
        // The folder still holds the single file from the first save.
        assertEquals(1, saved[0].getParentFile().listFiles().length);
    }

    @Test
    public void backAsksAndOnlyYesFinishes() {
        CollagePhotoMaker a = open();
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tabTourRunsOnFirstOpenOnly() throws Exception {
        // Clearing the preferences removes "orientation", so this open shows the tour and then
        // stores the flag as true.
        prefs.edit().clear().commit();
        CollagePhotoMaker a = open();
        TapTargetView step = find(a.getWindow().getDecorView(), TapTargetView.class);
        assertNotNull(step);
        assertTrue(prefs.getBoolean("orientation", false));
        // The view's listener field is private, so reflection calls its onTargetClick directly.
        // This stands in for a tap on the drawn target, which has no child view to click.
        Field listener = TapTargetView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((TapTargetView.Listener) listener.get(step)).onTargetClick(step);
        // Completing the first step leaves the adjust tab showing its pressed icon.
        assertEquals(R.drawable.adjust_presed_01, resOf(a.tabAdjust.getDrawable()));

        CollagePhotoMaker again = open();
        // The flag stored by the previous open keeps the tour from showing again.
        assertNull(find(again.getWindow().getDecorView(), TapTargetView.class));
    }
}
