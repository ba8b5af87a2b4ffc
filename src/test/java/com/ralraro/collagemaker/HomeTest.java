/*
 * Drives MainActivity, the home screen, under Robolectric at a fixed phone-sized configuration.
 * The start helper prepares the Application through AppHost, optionally marks the first-launch
 * tour as seen in preferences, builds the activity, and runs the main looper so delayed work
 * completes. Tests then check the startup effects on the status bar, vector support, OneSignal
 * settings and the three ad slots, walk the tap-target tour, and follow buttons to the intents
 * they start. Robolectric's package manager controls which apps can handle a link and whether
 * permissions are held. tearDown resets the static InterstitialAdLoader.adResponse, which one test
 * sets, so later tests start without it.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.collage.InterstitialAdLoader;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.onesignal.OneSignal;
import com.ralraro.collagemaker.activity.CustomAdActivity;
import com.ralraro.collagemaker.activity.GalleryActivity;
import com.ralraro.collagemaker.activity.InterstitialAdHome;
import com.ralraro.collagemaker.activity.MainActivity;
import com.ralraro.collagemaker.activity.MyCreationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    private Application app;

    /** Starts the home screen; unless asked for the tour, the tour is marked seen first. */
    private MainActivity start(boolean grant, boolean firstLaunch) {
        // grant is passed through to AppHost: tests that must reach the gallery pass true, and the
        // permission test passes false.
        app = AppHost.setUp(grant);
        if (!firstLaunch) {
            // The tour is gated on the orientation key in mypef, and writing true before the
            // activity is built suppresses it; commit writes synchronously.
            app.getSharedPreferences("mypef", Context.MODE_PRIVATE).edit().putBoolean("orientation", true).commit();
        }
        // setup() takes the activity through create, start, post-create, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the paused main looper by two seconds of clock time, running posted and delayed
        // tasks that fall within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        // adResponse is static, so a value set by one test would otherwise remain for the next.
        InterstitialAdLoader.adResponse = null;
    }

    @Test
    public void startRunsServicesAndFillsEveryAd() {
        MainActivity activity = start(false, false);

        assertEquals(app.getColor(R.color.statusbarcolor), activity.getWindow().getStatusBarColor());
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());
        // the manifest's "str:123456789012": its first four characters dropped
        assertEquals("123456789012", OneSignal.googleProjectNumber);
        assertEquals("00000000-0000-0000-0000-000000000000", OneSignal.appId);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.settings.mDisplayOption);
        assertTrue(OneSignal.settings.mUnsubscribeWhenNotificationsAreDisabled);
        // The native ad is the first child of newAdContainer; its headline must contain the
        // small_native_ad string, and its bound ad must be the activity's own nativeAd.
        UnifiedNativeAdView nativeAd = (UnifiedNativeAdView) activity.newAdContainer.getChildAt(0);
        String headline = ((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().toString();
        assertTrue(headline, headline.contains(app.getString(R.string.small_native_ad)));
        assertEquals(activity.nativeAd, nativeAd.nativeAd);
        // The banner slot holds exactly one view, and the interstitial has finished loading within
        // the two-second idle.
        assertEquals(1, activity.adView.getChildCount());
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void shortProjectNumberIsKeptWhole() throws Exception {
        app = AppHost.setUp(false);
        // The meta-data is edited before start builds the activity, so the startup code reads the
        // four-character value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("onesignal_google_project_number", "1234");
        start(false, false);
        assertEquals("1234", OneSignal.googleProjectNumber);
    }

    @Test
    public void firstLaunchTourWalksFourStepsAndIsNotShownAgain() {
        // With firstLaunch true, the orientation key is left unset and the tour runs; the
        // assertion right after shows the activity records the tour as seen at once.
        MainActivity activity = start(false, true);
        assertTrue(app.getSharedPreferences("mypef", Context.MODE_PRIVATE).getBoolean("orientation", false));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView previous = null;
        // The tour targets run in this order: collage, edit, upload photo, creation. Each step
        // must be a new TapTargetView standing alone on the decor, and tapping its target advances
        // to the next step.
        for (int id : new int[]{R.id.college, R.id.edit, R.id.btn_upload_photo, R.id.creation}) {
            List<TapTargetView> tours = tours(decor);
            assertEquals(1, tours.size());
            TapTargetView step = tours.get(0);
            assertTrue(step != previous);
            tap(step, activity.findViewById(id));
            idle();
            previous = step;
        }
        assertTrue(tours(decor).isEmpty());

        // A second activity in the same Application reads the stored flag and shows no tour.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(tours((ViewGroup) second.getWindow().getDecorView()).isEmpty());
    }

    /**
     * Only direct children of the decor view are scanned.
     */
    private static List<TapTargetView> tours(ViewGroup decor) {
        List<TapTargetView> found = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                found.add((TapTargetView) decor.getChildAt(i));
            }
        }
        return found;
    }

    /** A finger down and up at the centre of the target view, as the tour sees it. */
    private static void tap(TapTargetView tour, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        tour.getLocationInWindow(origin);
        // Subtracting the tour's window position from the target's gives coordinates in the tour's
        // frame, and half the width and height move the point to the centre. A 200x100 target at
        // (40,300), with the tour at (0,0), gives (140,350).
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN and then an ACTION_UP 50 ms later at the same point make up a tap.
        tour.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tour.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebPage() {
        MainActivity activity = start(false, false);
        // checkActivities(true) makes startActivity throw for an intent nothing resolves. The
        // market intent therefore fails until a store handler is registered, and the first click
        // must fall back to the web page.
        shadowOf(app).checkActivities(true);
        String page = "details?id=" + app.getPackageName();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page));
        // Registering a browser for the web address lets the fallback start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, handler("browser"));

        activity.rateUsButton.performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page));
        // Once a handler for the market scheme exists, the next click starts it directly.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, handler("store"));
        activity.rateUsButton.performClick();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * A minimal ResolveInfo: only the package and class names are filled, which is enough for the
     * package manager to resolve the intent.
     */
    private static ResolveInfo handler(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name + ".Main";
        return info;
    }

    @Test
    public void moreAppsAndBackOpenTheInHouseAds() {
        MainActivity activity = start(false, false);
        // More apps starts CustomAdActivity and leaves home open; back starts the same screen but
        // also finishes home.
        activity.moreAppsButton.performClick();
        assertEquals(CustomAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(CustomAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editAndCollageOpenTheGalleryWithTheAdAfterEdit() {
        MainActivity activity = start(true, false);
        ShadowActivity shadow = shadowOf(activity);

        // With permissions granted, edit opens the gallery with extras id 1 and aaa edit, and
        // shows the interstitial once.
        activity.editButton.performClick();
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("id"));
        assertEquals("edit", edit.getStringExtra("aaa"));
        assertEquals(1, activity.interstitialAd.shownCount);

        // before the closed interstitial is loaded again, My creation falls back to the in-house ad
        InterstitialAdLoader.adResponse = "[]";
        activity.creationButton.performClick();
        // One click starts both the in-house interstitial and My creation.
        assertEquals(Arrays.asList(InterstitialAdHome.class.getName(), MyCreationActivity.class.getName()), started());
        idle();
        // Idling lets the closed interstitial load again.
        assertTrue(activity.interstitialAd.isLoaded());

        activity.collageButton.performClick();
        Intent collage = shadow.getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals("9", collage.getStringExtra("id"));
        assertEquals("college", collage.getStringExtra("aaa"));
        // No permission request is made, because AppHost granted the permissions.
        assertNull(shadow.getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreRequestedAndTheGalleryStaysShut() {
        MainActivity activity = start(false, false);
        for (View button : new View[]{activity.editButton, activity.collageButton}) {
            button.performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Request code 23 asks for CAMERA first and WRITE_EXTERNAL_STORAGE second, and the
            // gallery must not start while they are missing.
            assertEquals(23, request.requestCode);
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
            assertFalse(started().contains(GalleryActivity.class.getName()));
        }
    }

    /** The screens started since the last call, newest first. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Drains the queue until getNextStartedActivity returns null, so later checks see only
        // newer starts; an intent without a component is recorded by its action.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return names;
    }
}
