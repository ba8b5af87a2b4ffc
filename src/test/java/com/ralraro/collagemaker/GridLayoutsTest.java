/*
 * Checks the collage grid layouts under Robolectric with native graphics, so drawing produces real
 * pixels. One test finds every layout field with the grid prefix by reflection, inflates each at a
 * fixed square size, and checks cell structure, tiling and uniqueness. The other two draw to
 * bitmaps: one checks the rounded-corner masking of a cell, the other the aspect-preserving
 * scaling of a bitmap mask. The inflate helper measures and lays out with exact specs, so cell
 * bounds are real before any geometry is read. setUp prepares the Application through AppHost
 * before each test.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralraro.collagemaker.saleenalib.mylib.grid3d.PorterShapeImageView;
import com.ralraro.collagemaker.saleenalib.mylib.helper.RoundedCornerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The collage grids: every collaage_module_grid_<count>_<n> layout holds mainFrame and exactly
 * the cells of its count, and a masked cell shows its photo inside its rounded corners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridLayoutsTest {
    /**
     * Side of the square, in pixels, used for the tiling check; the gap assertion expects the
     * cells' areas to sum to SIZE * SIZE, which is 518400 at 720.
     */
    private static final int SIZE = 720;
    /**
     * Prefix of the layout field names; the digits after it, up to the next underscore, give the
     * cell count.
     */
    private static final String PREFIX = "collaage_module_grid_";

    private Application app;

    @Before
    public void setUp() {
        // Nothing here depends on granted permissions, so AppHost is set up with false.
        app = AppHost.setUp(false);
    }

    private View inflate(int layoutId, int width, int height) {
        // Inflating against a throwaway LinearLayout parent, with attachToRoot false, makes the
        // root's layout attributes become LinearLayout params without attaching the root anywhere.
        View root = LayoutInflater.from(app).inflate(layoutId, new LinearLayout(app), false);
        // Exact specs force the root to the given size, so the layout pass that follows gives
        // every descendant real bounds; without it, widths and heights read as zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    /**
     * Looks an id up by name through reflection on R.id. A missing name throws instead of
     * returning a value, so frame1 to frame9, image_add1 to image_add9 and rel1 to rel9 must all
     * exist in R for the grid test to run.
     */
    private static int id(String name) throws Exception {
        return R.id.class.getField(name).getInt(null);
    }

    @Test
    public void everyGridHoldsItsCellsInADistinctArrangement() throws Exception {
        // For each cell count, the set of sorted cell arrangements already seen; a second layout
        // with the same arrangement fails the uniqueness check.
        Map<Integer, Set<List<String>>> arrangements = new HashMap<>();
        int layouts = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!field.getName().startsWith(PREFIX)) {
                continue;
            }
            layouts++;
            String name = field.getName();
            // For example, collaage_module_grid_4_12 leaves the suffix 4_12, which splits on the
            // underscore to give a count of 4.
            int count = Integer.parseInt(name.substring(PREFIX.length()).split("_")[0]);
            View root = inflate(field.getInt(null), SIZE, SIZE);
            ViewGroup mainFrame = root.findViewById(R.id.mainFrame);
            assertTrue(name, mainFrame instanceof LinearLayout);

            // A layout counts as wrapped when it has rel1. Then each frame sits inside a
            // RelativeLayout, and the rel, not the frame, is the cell that is measured.
            boolean wrapped = root.findViewById(R.id.rel1) != null;
            List<Rect> cells = new ArrayList<>();
            // Ids up to nine are probed, so cells beyond the count must be absent, and those
            // within it must be present and of the right types.
            for (int j = 1; j <= 9; j++) {
                View frame = root.findViewById(id("frame" + j));
                View image = root.findViewById(id("image_add" + j));
                View rel = root.findViewById(id("rel" + j));
                if (j > count) {
                    assertNull(name + " frame" + j, frame);
                    assertNull(name + " image_add" + j, image);
                    assertNull(name + " rel" + j, rel);
                    continue;
                }
                assertTrue(name + " frame" + j, frame instanceof RoundedCornerLayout);
                assertTrue(name + " image_add" + j, image instanceof PorterShapeImageView);
                assertSame(frame, image.getParent());
                // A non-null sourceDrawable means the image view received its mask shape from the
                // layout.
                assertNotNull(name + " mask " + j, ((PorterShapeImageView) image).sourceDrawable);
                // layoutType 1 casts frameN's params to LinearLayout's; layoutType 2 pads relN.
                View cell = wrapped ? rel : frame;
                if (wrapped) {
                    assertTrue(name + " rel" + j, rel instanceof RelativeLayout);
                    assertSame(rel, frame.getParent());
                }
                assertTrue(name + " cell " + j, cell.getLayoutParams() instanceof LinearLayout.LayoutParams);

                Rect rect = new Rect(0, 0, cell.getWidth(), cell.getHeight());
                // The rect starts in the cell's own coordinates and is shifted into mainFrame's,
                // so cells nested at different depths can be compared.
                mainFrame.offsetDescendantRectToMyCoords(cell, rect);
                assertFalse(name + " cell " + j + " is empty", rect.isEmpty());
                // Each cell is checked against every earlier one; Rect.intersects is strict, so
                // cells that only share an edge pass.
                for (Rect other : cells) {
                    assertFalse(name + " cells overlap", Rect.intersects(rect, other));
                }
                cells.add(rect);
            }
            // A single cell is left out of the area check. With several cells, non-overlapping
            // cells whose areas sum to the full square must tile it with no gap: two 360x720
            // halves give 259200 each, 518400 in total.
            if (count > 1) {
                int area = 0;
                for (Rect rect : cells) {
                    area += rect.width() * rect.height();
                }
                assertEquals(name + " leaves a gap", SIZE * SIZE, area);
            }
            // The arrangement is the sorted list of short rect strings, so only positions and
            // sizes count, not which id holds which cell.
            List<String> shape = new ArrayList<>();
            for (Rect rect : cells) {
                shape.add(rect.toShortString());
            }
            Collections.sort(shape);
            if (!arrangements.containsKey(count)) {
                arrangements.put(count, new HashSet<List<String>>());
            }
            assertTrue(name + " repeats another grid", arrangements.get(count).add(shape));
        }
        // The class expects 145 matching layouts spread over 9 distinct cell counts; adding or
        // removing a grid layout changes these totals.
        assertEquals(145, layouts);
        assertEquals(9, arrangements.size());
    }

    @Test
    public void maskedCellsShowTheirPhotosInsideRoundedCorners() {
        // The two-cell grid is laid out at 200x100; the pixel checks below assume the cells split
        // it into a left and a right half.
        View root = inflate(R.layout.collaage_module_grid_2_1, 200, 100);
        PorterShapeImageView left = root.findViewById(R.id.image_add1);
        PorterShapeImageView right = root.findViewById(R.id.image_add2);
        left.setImageBitmap(solid(Color.RED));
        right.setImageBitmap(solid(Color.BLUE));
        // As CollagePhotoMaker.inflateGridLayout sets up each cell.
        for (int frame : new int[]{R.id.frame1, R.id.frame2}) {
            RoundedCornerLayout cell = root.findViewById(frame);
            cell.setCornerRadius(30);
            cell.setBackgroundColor(0);
        }
        // A fresh measure and layout pass after the bitmaps and corner radius are set, so the draw
        // below sees the updated views.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 100);

        Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));

        // The centres show the photos, and (50,1) stays red because a radius of 30 only cuts
        // pixels near the corners, not the middle of the top edge.
        assertEquals(Color.RED, shot.getPixel(50, 50));
        assertEquals(Color.BLUE, shot.getPixel(150, 50));
        assertEquals(Color.RED, shot.getPixel(50, 1));
        // The corners of each cell are cut away: the grid's white background shows there.
        assertEquals(Color.WHITE, shot.getPixel(1, 1));
        // (98,98) lies at the bottom-right corner of the left cell and (101,1) at the top-left
        // corner of the right cell, both inside the cut-away rounding.
        assertEquals(Color.WHITE, shot.getPixel(98, 98));
        assertEquals(Color.WHITE, shot.getPixel(101, 1));
    }

    @Test
    public void aBitmapMaskKeepsItsAspectRatio() {
        PorterShapeImageView view = new PorterShapeImageView(app);
        Bitmap square = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLACK);
        // An opaque 50x50 square is used as the mask source.
        view.sourceDrawable = new BitmapDrawable(app.getResources(), square);
        Bitmap mask = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Asked to fill 200x100, the square scales by min(200/50, 100/50) = 2 to 100x100 and is
        // centred over x 50 to 150, so x 10 and x 190 stay clear and x 100 is opaque.
        view.drawMask(new Canvas(mask), new Paint(), 200, 100);
        // Scaled to 100x100 and centred: clear at the sides, opaque in the middle.
        assertEquals(0, Color.alpha(mask.getPixel(10, 50)));
        assertEquals(0, Color.alpha(mask.getPixel(190, 50)));
        assertEquals(255, Color.alpha(mask.getPixel(100, 50)));
    }

    /**
     * Builds a 40x30 bitmap filled with one colour, used as a cell's photo.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
