/*
 * Checks three library pieces bundled with the app, each in isolation. The first is the Firebase
 * LibraryVersion value type and the user-agent string built from a set of versions. The second is
 * the proxy activity TedOnActivityResult uses to deliver a result to a listener. The third is
 * MaskableFrameLayout, whose child may show only where its mask is opaque. Plain activities host
 * the views and intents, and AppHost is not involved.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.gun0912.tedonactivityresult.ProxyActivity;
import com.gun0912.tedonactivityresult.TedOnActivityResult;
import com.ralraro.collagemaker.saleenalib.mylib.viewmask.MaskableFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.platforminfo.AutoValue_LibraryVersion;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisherFactory;

/** Library version strings, start-for-result, MaskableFrameLayout. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void versionsCompareAndJoinIntoTheUserAgent() {
        // Versions behave as value objects: the same name and version compare equal with equal
        // hashes, and any other version compares unequal.
        AutoValue_LibraryVersion glide = new AutoValue_LibraryVersion("glide", "4.11.0");
        assertEquals(glide, new AutoValue_LibraryVersion("glide", "4.11.0"));
        assertEquals(glide.hashCode(), new AutoValue_LibraryVersion("glide", "4.11.0").hashCode());
        assertNotEquals(glide, new AutoValue_LibraryVersion("glide", "4.12.0"));
        assertEquals("LibraryVersion{libraryName=glide, version=4.11.0}", glide.toString());

        // A LinkedHashSet keeps insertion order, which fixes the order of the entries in the
        // joined string below.
        Set<LibraryVersion> entries = new LinkedHashSet<>();
        entries.add(glide);
        entries.add(new AutoValue_LibraryVersion("volley", "1.2.1"));
        // The container hands back the same entries for whatever type is asked for, so the factory
        // builds its publisher from exactly these two versions.
        DefaultUserAgentPublisher agent = (DefaultUserAgentPublisher) UserAgentPublisherFactory.INSTANCE.create(new ComponentContainer() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> Set<T> setOf(Class<T> type) {
                return (Set<T>) entries;
            }
        });
        // Each entry becomes name/version, and the entries are joined by single spaces.
        assertEquals("glide/4.11.0 volley/1.2.1", agent.userAgent);
        // The publisher holds the process-wide registrar singleton, and an empty set joins to an
        // empty string.
        assertSame(GlobalLibraryVersionRegistrar.getInstance(), agent.registrar);
        assertEquals("", DefaultUserAgentPublisher.toUserAgent(Collections.emptySet()));
    }

    @Test
    public void proxiesStartTheirOwnQueuedIntentsAndHandEachResultToItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent[] picks = {new Intent(Intent.ACTION_PICK), new Intent(Intent.ACTION_GET_CONTENT)};
        int[] got = new int[2];
        Intent[] data = new Intent[2];
        // Both requests are queued before any proxy runs, to show that each proxy keeps to its own
        // intent and listener. n is a per-iteration copy because the lambda needs an effectively
        // final value.
        for (int i = 0; i < 2; i++) {
            int n = i;
            new TedOnActivityResult(host).setIntent(picks[i]).setListener((resultCode, result) -> {
                got[n] = resultCode;
                data[n] = result;
            }).startActivityForResult();
        }

        Intent[] proxyIntents = {shadowOf(host).getNextStartedActivity(), shadowOf(host).getNextStartedActivity()};
        for (int i = 0; i < 2; i++) {
            assertEquals(ProxyActivity.class.getName(), proxyIntents[i].getComponent().getClassName());
            ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, proxyIntents[i]).setup().get();
            // Each proxy launches the very Intent object its request was given, in the order the
            // requests were made.
            assertSame(picks[i], shadowOf(proxy).getNextStartedActivityForResult().intent);
            Intent picked = new Intent().putExtra("path", "/sdcard/" + i + ".png");
            // The codes differ per proxy, RESULT_OK (−1) for the first and 0 for the second, so a
            // result handed to the wrong listener would show.
            shadowOf(proxy).receiveResult(picks[i], Activity.RESULT_OK + i, picked);
            assertEquals(Activity.RESULT_OK + i, got[i]);
            assertSame(picked, data[i]);
            // A proxy finishes once it has passed its result on.
            assertTrue(proxy.isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void maskedFrameShowsItsChildOnlyUnderTheMask() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MaskableFrameLayout frame = new MaskableFrameLayout(host);
        // The mask is opaque over the left half of the frame only.
        InsetDrawable leftHalf = new InsetDrawable(new ColorDrawable(Color.BLACK), 0, 0, 50, 0);
        // The mask is set on the field directly, and a mask bitmap must exist once the frame has
        // been laid out.
        frame.mask = leftHalf;
        View child = new View(host);
        child.setBackgroundColor(Color.RED);
        frame.addView(child, new FrameLayout.LayoutParams(-1, -1));
        // The frame is 100×100, so the inset leaves the mask over x 0..50.
        host.setContentView(frame, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(frame.maskBitmap);

        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        // Inside the mask the child's red shows; at x = 80, outside it, the pixel has zero alpha.
        assertEquals(Color.RED, drawn.getPixel(20, 50));
        assertFalse(Color.alpha(drawn.getPixel(80, 50)) > 0);
    }
}
