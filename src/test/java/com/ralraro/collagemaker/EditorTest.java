/*
 * Covers both photo editors and the save/share screen under Robolectric. setUp writes a 1200x1500
 * PNG to the cache directory. openMain passes it as the gallery's edit crop would, and openCell
 * passes it as a collage cell's Edit would. Both go through start, which calls AppHost.reportGles2
 * before the lifecycle runs and then settles the looper. Tests then click tabs, move sliders or
 * tap presets and read the GPUImageView's current filter, the editor's mapped value field and the
 * text beside each slider. Tests that cover both editors run one set of cases against each,
 * because the two keep the mapped value in differently named fields.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.activity.MainPhotoEditingActivity;
import com.ralraro.collagemaker.activity.PhotoEditingActivity;
import com.ralraro.collagemaker.activity.Saveshare_ImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.common.AppConfig;
import app.common.Utils;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Path handed to both editors. cellEditorClosesOnAFileItCannotDecode points it at a broken
     * file before opening.
     */
    private String image;

    @Before
    public void setUp() throws IOException {
        AppHost.setUp(true);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        // The 1200 px width is what the share screen's shown bitmap is checked against.
        ImageIO.write(new BufferedImage(1200, 1500, BufferedImage.TYPE_INT_RGB), "png", file);
        image = file.getAbsolutePath();
    }

    /** The gallery's edit-mode crop opens this with the cropped file under "aaa". */
    private MainPhotoEditingActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPhotoEditingActivity.class).putExtra("aaa", image);
        return start(Robolectric.buildActivity(MainPhotoEditingActivity.class, intent));
    }

    /** A collage cell's Edit opens this with the cell's file under AppConfig.editedImgKey. */
    private PhotoEditingActivity openCell() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditingActivity.class).putExtra(AppConfig.editedImgKey, image);
        return start(Robolectric.buildActivity(PhotoEditingActivity.class, intent));
    }

    private static <T extends Activity> T start(ActivityController<T> controller) {
        // Runs on the activity before setup(), because setup() takes it through onCreate and the
        // GPU view is built there.
        AppHost.reportGles2(controller.get());
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // Advances the fake clock 300 ms so posted work from setup, taps and saves runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static GPUImageView gpu(Activity a) {
        return a.findViewById(R.id.gpuimageView);
    }

    private static int icon(Activity a, int id) {
        // Returns the resource id Robolectric recorded for the icon drawable of the ImageView with
        // that id, which tells a pressed icon from a plain one.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void presetStripShowsPresetsAndTapSetsItsFilter() {
        MainPhotoEditingActivity a = openMain();
        RecyclerView strip = a.findViewById(R.id.recyclerViewFilter);
        // The strip shows one item per entry of Utils.getFilterItems.
        assertEquals(Utils.getFilterItems().size(), strip.getAdapter().getItemCount());
        View gray = strip.getLayoutManager().findViewByPosition(1);
        assertEquals("Gray", ((TextView) gray.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(R.drawable.filter_thumb_1, shadowOf(((ImageView) gray.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
        // At start the selection border shows on preset 0.
        assertEquals(View.VISIBLE, strip.getLayoutManager().findViewByPosition(0).findViewById(R.id.border).getVisibility());

        // The tap goes to the thumbnail, which carries the click handler. It sets the grayscale
        // filter and moves the border from item 0 to item 1.
        gray.findViewById(R.id.thumbnail).performClick();
        settle();
        assertTrue(gpu(a).getFilter() instanceof GPUImageGrayscaleFilter);
        assertEquals(View.VISIBLE, strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.border).getVisibility());
        assertEquals(View.INVISIBLE, strip.getLayoutManager().findViewByPosition(0).findViewById(R.id.border).getVisibility());

        PhotoEditingActivity cell = openCell();
        // The cell editor's onItemSelected is called directly with position 2, which maps to the
        // sepia filter.
        cell.onItemSelected(2);
        assertTrue(gpu(cell).getFilter() instanceof GPUImageSepiaToneFilter);
    }

    @Test
    public void sliderSetsMappedFilterAndShowsProgress() {
        MainPhotoEditingActivity a = openMain();
        a.findViewById(R.id.brightnessnew).performClick();
        assertEquals(View.VISIBLE, a.brightnessLayout.getVisibility());
        a.brightnessSeekbar.setProgress(75);
        // The expected values fit (progress - 50) / 100: 75 gives 0.25 here and 0 gives -0.5 in
        // the cell editor. The text shows the raw progress.
        assertEquals(0.25f, a.filterValue, 1e-6);
        assertTrue(gpu(a).getFilter() instanceof GPUImageBrightnessFilter);
        assertEquals("75", a.brightnessText.getText().toString());

        PhotoEditingActivity cell = openCell();
        cell.brightnessSeekbar.setProgress(0);
        assertEquals(-0.5f, cell.currentValue, 1e-6);
        assertTrue(gpu(cell).getFilter() instanceof GPUImageBrightnessFilter);
        assertEquals("0", cell.brightnessText.getText().toString());
    }

    /** Both editors: the other four sliders map 0..100 onto their own ranges and filters and show the progress. */
    @Test
    public void slidersMapProgressOntoTheirRangesInBothEditors() {
        MainPhotoEditingActivity main = openMain();
        PhotoEditingActivity cell = openCell();
        // Each row holds the seekbar id, the progress to set, the expected mapped value, the
        // expected filter class and the id of the text that shows the progress. Sharp drives a hue
        // filter and vignette a Gaussian blur.
        Object[][] cases = {
                {R.id.contrastSeekbar, 0, 0.4f, GPUImageContrastFilter.class, R.id.txtContrast},
                {R.id.saturationSeekbar, 100, 2.0f, GPUImageSaturationFilter.class, R.id.txtSaturation},
                {R.id.sharpSeekbar, 25, 90f, GPUImageHueFilter.class, R.id.txtSharp},
                {R.id.vignetteSeekbar, 30, 0.3f, GPUImageGaussianBlurFilter.class, R.id.txtVignette},
        };
        for (Object[] c : cases) {
            for (Activity a : new Activity[]{main, cell}) {
                ((SeekBar) a.findViewById((Integer) c[0])).setProgress((Integer) c[1]);
                // The main editor keeps the mapped value in filterValue and the cell editor in
                // currentValue.
                float value = a == main ? main.filterValue : cell.currentValue;
                String what = a.getClass().getSimpleName() + " " + c[3];
                // The message names the editor and the filter class, so a failure shows which case
                // and which editor broke.
                assertEquals(what, (Float) c[2], value, 1e-4);
                assertEquals(what, c[3], gpu(a).getFilter().getClass());
                assertEquals(what, String.valueOf(c[1]), ((TextView) a.findViewById((Integer) c[4])).getText().toString());
            }
        }
    }

    /** Both editors: each of the six tabs shows only its panel and only its icon pressed. */
    @Test
    public void tabsShowOnePanelAndPressOneIcon() {
        // The four arrays line up by index: tab button, the panel it shows, its pressed icon and
        // its plain icon.
        int[] tabs = {R.id.filternew, R.id.brightnessnew, R.id.contastnew, R.id.blurselect, R.id.saturationnew, R.id.huenew};
        int[] panels = {R.id.filterLayout, R.id.brightnessLayout, R.id.contrastLayout, R.id.vignetteLayout, R.id.saturationLayout, R.id.sharpLayout};
        int[] pressed = {R.drawable.filter_presed_01, R.drawable.brightness_presed_01, R.drawable.contrast_presed_01, R.drawable.blur_presed_01, R.drawable.saturation_presed_01, R.drawable.hue_presed_01};
        int[] plain = {R.drawable.filter_01, R.drawable.brightness_01, R.drawable.contrast_01, R.drawable.blur_01, R.drawable.saturation_01, R.drawable.hue_01};
        for (Activity a : new Activity[]{openMain(), openCell()}) {
            // The filter panel is the one showing before any tab is clicked.
            assertEquals(View.VISIBLE, a.findViewById(R.id.filterLayout).getVisibility());
            // The loop runs from the last tab to the first, so the first click leaves the default
            // filter tab and the last returns to it.
            for (int t = tabs.length - 1; t >= 0; t--) {
                a.findViewById(tabs[t]).performClick();
                for (int p = 0; p < panels.length; p++) {
                    String what = a.getClass().getSimpleName() + " tab " + t + " panel " + p;
                    assertEquals(what, p == t ? View.VISIBLE : View.GONE, a.findViewById(panels[p]).getVisibility());
                    assertEquals(what, p == t ? pressed[p] : plain[p], icon(a, tabs[p]));
                }
            }
        }
    }

    @Test
    public void saveTargetsEditPngAndCellDoneTargetsTempFile() {
        MainPhotoEditingActivity a = openMain();
        a.findViewById(R.id.done).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Taken before the save, so the millisecond timestamp in the file name can be checked as
        // no earlier.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.btn_save11).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/InstaGridMaker/" + a.fileName);
        assertEquals(saved.getPath(), a.savedPath);
        // The main editor names its save "EDIT_3_", then a 13-digit millisecond time, then ".png",
        // inside Pictures/InstaGridMaker. substring(7, 20) skips the 7-character prefix to read
        // those digits.
        assertTrue(a.fileName, a.fileName.matches("EDIT_3_\\d{13}\\.png"));
        assertTrue(Long.parseLong(a.fileName.substring(7, 20)) >= before);

        PhotoEditingActivity cell = openCell();
        // Opening the cell editor stores its incoming path in the static
        // AppConfig.editedImagePathKey.
        assertEquals(image, AppConfig.editedImagePathKey);
        cell.findViewById(R.id.done).performClick();
        // The cell editor's done writes to a 13-digit ".jpg" under the public Pictures directory's
        // temp folder and keeps the full path in filePath.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory("Pictures"), "temp/" + cell.fileName).getPath(), cell.filePath);
        assertTrue(cell.fileName, cell.fileName.matches("\\d{13}\\.jpg"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Robolectric's legacy decoder answers any file with a bitmap
    public void cellEditorClosesOnAFileItCannotDecode() throws IOException {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // Three bytes are not a decodable image, so the native decoder yields no bitmap and the
        // cell editor finishes during setup.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        image = broken.getAbsolutePath();
        assertTrue(openCell().isFinishing());
    }

    @Test
    public void backFinishesBothEditors() {
        MainPhotoEditingActivity main = openMain();
        // The back button finishes each editor directly, with no confirmation dialog.
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
        PhotoEditingActivity cell = openCell();
        cell.findViewById(R.id.back).performClick();
        assertTrue(cell.isFinishing());
    }

    @Test
    public void saveshareShowsImageSharesItAndShowsNativeAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Saveshare_ImageActivity.class)
                .putExtra("image", image).putExtra("storePath", "Collage");
        Saveshare_ImageActivity a = Robolectric.buildActivity(Saveshare_ImageActivity.class, intent).setup().get();
        // The saved image is shown at its own 1200 px width.
        assertEquals(1200, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.savedImage)).getDrawable()).getBitmap().getWidth());

        a.findViewById(R.id.share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND whose stream is a content Uri from the
        // app's provider authority, with a path ending in the shared file's name.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralraro.collagemaker.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/crop.png"));

        // The settle lets the native ad load and attach before the container is read.
        settle();
        assertEquals(1, a.nativeAdContainer.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) a.nativeAdContainer.getChildAt(0);
        // The ad view's headline text is the loaded ad's own headline.
        assertEquals(a.nativeAd.getHeadline(), ((TextView) ad.getHeadlineView()).getText().toString());

        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
