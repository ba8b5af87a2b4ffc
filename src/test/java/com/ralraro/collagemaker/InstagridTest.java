/*
 * Drives the Instagrid flow through Robolectric with native graphics, so real pixels can be
 * checked at each stage. A PNG whose 100-pixel cells each get their own colour is written to
 * DCIM/Camera. pick taps the home screen's Instagrid button and chooses that file from the
 * bottom-sheet picker. crop runs the uCrop screen on the returned intent and hands its result back
 * to home, which fills ResultActivity's static columnCount, rowCount and savedBitmaps. Tests
 * compare a piece's centre pixel with cellColor to prove which part of the source landed where,
 * and every test calls AppHost.setUp before any activity is built.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.ralraro.collagemaker.activity.GalleryActivity;
import com.ralraro.collagemaker.activity.MainActivity;
import com.ralraro.collagemaker.activity.MainPhotoEditingActivity;
import com.ralraro.collagemaker.activity.ResultActivity;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/** The Instagrid button, the crop screen, the split and ResultActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstagridTest {
    /**
     * The permission test reports results for these to home and grants them to the app; its result
     * arrays hold one entry per permission, in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A w×h PNG in DCIM whose 100-pixel cells each have their own colour. */
    private static File image(int w, int h) throws Exception {
        // The bitmap starts fully transparent, and each cell below is painted opaque over it.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Cells are counted in whole 100-pixel steps and laid out three to a row in reading order,
        // which fits the 300-pixel widths the tests use. For 300×500 the count is 3 × 5 = 15, and
        // cell 7 goes to column 7 % 3 = 1, row 7 / 3 = 2, so it fills x 100..200, y 200..300.
        for (int cell = 0; cell < w / 100 * (h / 100); cell++) {
            paint.setColor(cellColor(cell));
            canvas.drawRect(cell % 3 * 100, cell / 3 * 100, cell % 3 * 100 + 100, cell / 3 * 100 + 100, paint);
        }
        // Every call writes the same path, so a later image replaces an earlier one and the picker
        // lists just this file first.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/grid.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Red rises by 20 and green falls by 20 with each cell while blue stays fixed, so neighbouring
     * cells differ on two channels and a test can recompute the expected colour from the cell
     * index alone.
     */
    private static int cellColor(int cell) {
        return Color.rgb(20 * cell, 255 - 20 * cell, 120);
    }

    /**
     * Clicks the first view that matches the text, then drains the main looper so whatever the
     * click posted has run before the caller checks. It fails with an index error if nothing
     * matches.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start, resume and the first layout, so home's buttons exist and can be
     * clicked at once.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Whether the activity's save hint lies on top of its window. */
    private static boolean showsHint(Activity activity) {
        // Idling first lets a hint that was posted during start-up be added; the last child of the
        // decor view is the one drawn on top.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView;
    }

    /** Taps Instagrid and picks the first image of the bottom sheet: the crop screen's intent. */
    private static Intent pick(MainActivity main, File file) {
        // The picker is expected to be the only fragment, and its first grid item must be the
        // generated file, so the item click below picks it. getNextStartedActivity removes the
        // crop intent from the shadow's queue, so later calls on home see the activity that
        // follows it.
        main.findViewById(R.id.instagridbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TedBottomSheetDialogFragment picker = (TedBottomSheetDialogFragment) main.getSupportFragmentManager().getFragments().get(0);
        GridView grid = (GridView) picker.getView();
        assertEquals(Uri.fromFile(file), grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the crop screen with the given ratio selected and feeds its result back to home. */
    private static void crop(MainActivity main, Intent cropIntent, String ratio) {
        // The ratio is picked by the text of its tab, and OK confirms the crop. receiveResult
        // finds the request code home used to start cropIntent and calls home's onActivityResult
        // with it, which is where the split happens.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        click(crop, ratio);
        click(crop, "OK");
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    @Test
    public void instagridPicksAnImageAndCropsItToTheChosenRatio() throws Exception {
        AppHost.setUp(true);
        File file = image(300, 500);
        MainActivity main = home();
        Intent cropIntent = pick(main, file);
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // Home offers five ratio tabs; only the first and last titles are checked here, and the
        // middle one is checked next through its selection state.
        ArrayList<AspectRatio> ratios = cropIntent.getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");
        assertEquals(5, ratios.size());
        assertEquals("3x1", ratios.get(0).title);
        assertEquals("3x5", ratios.get(4).title);

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        ArrayList<View> preselected = new ArrayList<>();
        // The 3x3 tab starts out selected, before any tap.
        crop.getWindow().getDecorView().findViewsWithText(preselected, "3x3", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(preselected.get(0).isSelected());
        click(crop, "3x1");
        click(crop, "OK");
        Intent result = shadowOf(crop).getResultIntent();
        // The result carries the chosen ratio as width over height: 3x1 gives 3 / 1 = 3.
        assertEquals(3.0f, result.getFloatExtra("com.yalantis.ucrop.CropAspectRatio", 0), 0.001f);
        // The output is decoded straight from the file path the crop screen reports.
        Bitmap out = BitmapFactory.decodeFile(((Uri) result.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
        // The crop keeps the full 300-pixel width and is 300 / 3 = 100 pixels high.
        assertEquals(300, out.getWidth());
        assertEquals(100, out.getHeight());
        // the largest centred 3:1 band of 300×500 is rows 200..300: cells 6, 7, 8
        assertEquals(cellColor(7), out.getPixel(150, 50));
    }

    @Test
    public void cropResultIsSplitIntoThreeColumnsInReadingOrder() throws Exception {
        AppHost.setUp(true);
        File file = image(300, 500);
        MainActivity main = home();
        // 3x5 on a 300×500 image keeps the whole picture, because 300 / 500 equals the 0.6 ratio.
        crop(main, pick(main, file), "3x5");
        // pick already took the crop intent from the queue, so the next started activity is the
        // one home opened after splitting.
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(3, ResultActivity.columnCount);
        assertEquals(5, ResultActivity.rowCount);
        assertEquals(15, ResultActivity.savedBitmaps.size());
        // Piece i must show cell i. Piece 4, for instance, is row 1, column 1, which is where
        // image drew cell 4, so savedBitmaps runs left to right, then top to bottom.
        for (int i = 0; i < 15; i++) {
            Bitmap piece = ResultActivity.savedBitmaps.get(i);
            assertEquals(100, piece.getWidth());
            assertEquals(100, piece.getHeight());
            assertEquals(cellColor(i), piece.getPixel(50, 50));
        }
    }

    /** Crops a 300×300 image 3x3 and starts the result screen that home opens with the pieces. */
    private static ResultActivity resultScreen() throws Exception {
        // A 300×300 image cropped 3x3 keeps all nine cells, giving nine 100×100 pieces.
        MainActivity main = home();
        crop(main, pick(main, image(300, 300)), "3x3");
        // The result screen is built from the intent home started, the same intent the app would
        // deliver.
        return Robolectric.buildActivity(ResultActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resultScreenSavesEveryPieceAndSharesOne() throws Exception {
        Application app = AppHost.setUp(true);
        ResultActivity result = resultScreen();
        assertTrue(showsHint(result));
        // The hint shows once.
        assertFalse(showsHint(Robolectric.buildActivity(ResultActivity.class, result.getIntent()).setup().get()));

        // Saving writes one JPEG per piece to Pictures/InstaGridMaker under external storage,
        // named INSTAGRID_2_2 to INSTAGRID_2_10: nine files for nine pieces. Each must also have
        // exactly one MediaStore row whose _data is its path.
        result.findViewById(R.id.save).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/InstaGridMaker");
        for (int n = 2; n <= 10; n++) {
            File saved = new File(dir, "INSTAGRID_2_" + n + ".jpg");
            assertEquals(100, BitmapFactory.decodeFile(saved.getPath()).getWidth());
            try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id"}, "_data=?", new String[]{saved.getAbsolutePath()}, null)) {
                assertEquals(1, c.getCount());
            }
        }
        // No file is written after number 10, so nothing follows the nine pieces.
        assertFalse(new File(dir, "INSTAGRID_2_11.jpg").exists());

        GridView grid = result.findViewById(R.id.gridView);
        // getView builds the cell at position 8, the bottom-right piece, and that cell's share
        // button is labelled 1.
        View cell = grid.getAdapter().getView(8, null, grid);
        assertEquals("1", ((Button) cell.findViewById(R.id.bt_share)).getText().toString());
        cell.findViewById(R.id.bt_share).performClick();
        // The started intent is a chooser, and the ACTION_SEND it wraps sits in EXTRA_INTENT.
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is opened through the content resolver, so it must resolve to a
        // readable copy of piece 8.
        try (InputStream in = app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // JPEG: the red channel tells the cells apart (20 steps each)
            assertEquals(Color.red(cellColor(8)), Color.red(BitmapFactory.decodeStream(in).getPixel(50, 50)), 5);
        }
    }

    @Test
    public void resultScreenTellsASaveOrShareThatCannotBeWritten() throws Exception {
        Application app = AppHost.setUp(true);
        ResultActivity result = resultScreen();
        // A file stands where the folder for the pieces would go.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/InstaGridMaker");
        // Pictures must exist for createNewFile to succeed, and asserting its result guarantees
        // the blocking file is really there.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        result.findViewById(R.id.save).performClick();
        // With the folder blocked, not even the first piece gets a MediaStore row, and the user is
        // told by a toast.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{new File(dir, "INSTAGRID_2_2.jpg").getAbsolutePath()}, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals("images could not be saved", ShadowToast.getTextOfLatestToast());

        // A folder stands where MediaStore would write the shared copy.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "title.jpg/taken").mkdirs());
        // With that path taken by a folder, sharing the first piece starts no activity at all.
        GridView grid = result.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_share).performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void cropRatioDecidesTheRowCount() throws Exception {
        AppHost.setUp(true);
        // One 300×600 image serves every pass. Home's onActivityResult is called directly with
        // request code 69, under which it reads the extras as a crop result.
        Uri output = Uri.fromFile(image(300, 600));
        MainActivity main = home();
        // The offered ratios give 3 / ratio rows: 3 gives 1, 1.5 gives 2, 1 gives 3, 0.75 gives 4
        // and 0.6 gives 5. Any other ratio, such as 0.7, and a missing ratio both fall back to 3
        // rows.
        float[] ratios = {3f, 1.5f, 1f, 0.75f, 0.6f, 0.7f, 0f};
        int[] rows = {1, 2, 3, 4, 5, 3, 3};
        for (int i = 0; i < ratios.length; i++) {
            Intent data = new Intent().putExtra("com.yalantis.ucrop.OutputUri", output);
            // A zero here stands for leaving the ratio extra out entirely.
            if (ratios[i] > 0) {
                data.putExtra("com.yalantis.ucrop.CropAspectRatio", ratios[i]);
            }
            main.onActivityResult(69, Activity.RESULT_OK, data);
            assertEquals(rows[i], ResultActivity.rowCount);
            // Each pass replaces the earlier pieces with three per row, each 600 / rows high; 4
            // rows, for example, give twelve pieces 150 pixels high.
            assertEquals(rows[i] * 3, ResultActivity.savedBitmaps.size());
            assertEquals(600 / rows[i], ResultActivity.savedBitmaps.get(0).getHeight());
        }
    }

    @Test
    public void cropErrorsToastTheirMessage() throws Exception {
        AppHost.setUp(true);
        MainActivity main = home();
        // Cropping a file that does not exist still starts the crop screen; the load fails only
        // inside that screen.
        main.cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.png")));
        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // The crop screen ends with result code 96 and puts the exception under its error extra.
        // Home must toast that exception's message, which names the missing file.
        assertEquals(96, shadowOf(crop).getResultCode());
        Intent error = shadowOf(crop).getResultIntent();
        shadowOf(main).receiveResult(cropIntent, 96, error);
        String message = ((Throwable) error.getSerializableExtra("com.yalantis.ucrop.Error")).getMessage();
        assertTrue(message.contains("missing.png"));
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        // An OK result without an output URI ends in a toast instead of a result screen.
        main.onActivityResult(69, Activity.RESULT_OK, new Intent());
        assertEquals(main.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionsAreAskedUnder101AndAGrantOpensThePicker() throws Exception {
        // setUp(false) leaves the two permissions ungranted, so the first tap asks for them under
        // request code 101.
        Application app = AppHost.setUp(false);
        image(300, 300);
        MainActivity main = home();
        main.findViewById(R.id.instagridbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        // Denying both leaves home with no fragment: neither the picker nor a rationale dialog
        // appears.
        main.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());

        // Once a rationale should be shown for CAMERA, the tap opens a dialog fragment that
        // carries the rationale title.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.findViewById(R.id.instagridbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> rationale = new ArrayList<>();
        ((DialogFragment) main.getSupportFragmentManager().getFragments().get(0))
                .getDialog().getWindow().getDecorView().findViewsWithText(rationale, main.getString(R.string.permission_title_rationale), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rationale.size());

        // Granting in the shadow and then reporting the grant to home makes home open the picker.
        shadowOf(app).grantPermissions(PERMISSIONS);
        main.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The rationale dialog may still be attached, so every fragment is checked, not just the
        // first.
        boolean pickerShown = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            pickerShown |= f instanceof TedBottomSheetDialogFragment;
        }
        assertTrue(pickerShown);
    }

    @Test
    public void galleryEditModeCropsThePickedFileAndOpensTheEditor() throws Exception {
        AppHost.setUp(true);
        File file = image(300, 500);
        // The gallery gets the extras "id" = "1" and "aaa" = "edit"; in this mode it crops one
        // picked file and then opens the editor.
        Intent start = new Intent().putExtra("id", "1").putExtra("aaa", "edit");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the generated image is on storage, so the first list row and then the first grid
        // cell lead to it, and done starts the crop screen.
        gallery.listView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        gallery.gridView.performItemClick(null, 0, 0);
        gallery.doneTotalView.performClick();
        Intent cropIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        click(crop, "OK");
        // Whatever code the crop screen ended with is passed back unchanged to the gallery.
        shadowOf(gallery).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainPhotoEditingActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the picked file's absolute path under "aaa", and that file still
        // decodes at its full 300×500 size.
        assertEquals(file.getAbsolutePath(), editor.getStringExtra("aaa"));
        Bitmap edited = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, edited.getWidth());
        assertEquals(500, edited.getHeight());
    }
}
