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
import com.ralraro.collagemaker.saleenalib.mylib.viewmask.MaskableFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import c.g.c.k.a_2;
import c.g.c.k.b_2;
import c.g.c.k.c_2;
import c.g.c.k.d_2;
import c.g.c.k.e_2;

/** J30 version strings, J31 start-for-result, J32 MaskableFrameLayout. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void versionsCompareAndJoinIntoTheUserAgent() {
        a_2 glide = new a_2("glide", "4.11.0");
        assertEquals(glide, new a_2("glide", "4.11.0"));
        assertEquals(glide.hashCode(), new a_2("glide", "4.11.0").hashCode());
        assertNotEquals(glide, new a_2("glide", "4.12.0"));
        assertEquals("LibraryVersion{libraryName=glide, version=4.11.0}", glide.toString());

        Set<e_2> entries = new LinkedHashSet<>();
        entries.add(glide);
        entries.add(new a_2("volley", "1.2.1"));
        c_2 agent = (c_2) b_2.a.a(new c.g.c.e.a_2() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> Set<T> c(Class<T> type) {
                return (Set<T>) entries;
            }
        });
        assertEquals("glide/4.11.0 volley/1.2.1", agent.a);
        assertSame(d_2.b(), agent.b);
        assertEquals("", c_2.a(Collections.emptySet()));
    }

    @Test
    public void proxiesStartTheirOwnQueuedIntentsAndHandEachResultToItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent[] picks = {new Intent(Intent.ACTION_PICK), new Intent(Intent.ACTION_GET_CONTENT)};
        int[] got = new int[2];
        Intent[] data = new Intent[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            new c.h.a.a_2(host).a(picks[i]).a((resultCode, result) -> {
                got[n] = resultCode;
                data[n] = result;
            }).a();
        }

        Intent[] proxyIntents = {shadowOf(host).getNextStartedActivity(), shadowOf(host).getNextStartedActivity()};
        for (int i = 0; i < 2; i++) {
            assertEquals(ProxyActivity.class.getName(), proxyIntents[i].getComponent().getClassName());
            ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, proxyIntents[i]).setup().get();
            assertSame(picks[i], shadowOf(proxy).getNextStartedActivityForResult().intent);
            Intent picked = new Intent().putExtra("path", "/sdcard/" + i + ".png");
            shadowOf(proxy).receiveResult(picks[i], Activity.RESULT_OK + i, picked);
            assertEquals(Activity.RESULT_OK + i, got[i]);
            assertSame(picked, data[i]);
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
        frame.mask = leftHalf;
        View child = new View(host);
        child.setBackgroundColor(Color.RED);
        frame.addView(child, new FrameLayout.LayoutParams(-1, -1));
        host.setContentView(frame, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(frame.maskBitmap);

        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(20, 50));
        assertFalse(Color.alpha(drawn.getPixel(80, 50)) > 0);
    }
}
