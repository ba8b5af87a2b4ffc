/*
 * Starts the app the way a launcher does, on a 360×640dp xhdpi screen with permissions left
 * ungranted. It finds the one launcher activity through the package manager instead of naming a
 * class. After checking the home buttons and a stored preference, it draws the content view into a
 * PNG and prints where the file went.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches the activity the manifest marks as launcher, on the host
 * that AppHost sets up, and writes its first screen to target/home.png (the build directory).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {
    @Test
    public void launcherStartsWithItsSixButtonsAndMarksTheTourSeen() throws Exception {
        Application app = AppHost.setUp(false);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // setPackage confines the query to this app, and exactly one launcher entry must match.
        assertEquals(1, launchers.size());
        // asSubclass makes the loaded class usable by buildActivity and throws if it is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] buttons = {R.id.editphoto, R.id.collagebtn, R.id.instagridbtn, R.id.crationbtn, R.id.rateusbtn, R.id.moreappsbtn};
        for (int id : buttons) {
            LinearLayout button = activity.findViewById(id);
            assertNotNull(button);
            assertTrue(button.isShown());
        }
        // Launching must leave the boolean "orientation" in preferences "mypef" set to true; the
        // false default makes a missing key fail.
        assertTrue(app.getSharedPreferences("mypef", Context.MODE_PRIVATE).getBoolean("orientation", false));

        // The screen itself, under the first-launch tour that TapTargetView lays over the window.
        View root = activity.findViewById(android.R.id.content);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The buildDir system property picks the folder, falling back to target relative to the
        // working directory. The folder must already exist, or FileOutputStream throws.
        File out = new File(System.getProperty("buildDir", "target"), "home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Home screen written to " + out.getAbsolutePath());
    }
}
