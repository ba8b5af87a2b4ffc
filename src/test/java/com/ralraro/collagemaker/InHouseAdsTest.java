/*
 * Exercises the in-house ad screens against a local HTTP server. setUp starts it on a free
 * loopback port: /ads answers whatever the ads field holds, /click records each posted body, and
 * /img serves one fixed image while logging its path. It then points AppConfig's ad and click URLs
 * at the server and installs a fake package. Tests build CustomAdActivity or InterstitialAdLoader,
 * wait for network replies delivered to the main looper, and check which entries were kept, what a
 * tap opens and what click report was sent. Fields written by the server's threads are volatile or
 * copy-on-write, and the server stops after each test.
 */
package com.ralraro.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralraro.collagemaker.activity.CustomAdActivity;
import com.ralraro.collagemaker.activity.InterstitialAdHome;
import com.ralraro.collagemaker.activity.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.collage.InterstitialAdLoader;
import app.common.AppConfig;

/** The in-house ads against an ad server started on this machine. */
@RunWith(RobolectricTestRunner.class)
public class InHouseAdsTest {
    /**
     * The form fields expected in a click report, compared as a sorted set so the order of fields
     * in the body does not matter.
     */
    private static final Set<String> CLICK = new TreeSet<>(Arrays.asList(
            "ads_id=2", "type=1", "app_package_name=com.ralraro.collagemaker", "ad_type=3"));

    /**
     * Decoded on each /img request and sent as the body of every image response.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private Application app;
    private HttpServer server;
    /**
     * Body served at /ads, read on the server's thread, hence volatile; null makes reply answer
     * 500.
     */
    private volatile String ads;
    private String base;
    private final List<String> clicks = new CopyOnWriteArrayList<>();
    private final List<String> imagesServed = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AppHost.setUp(false);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> reply(exchange, ads));
        server.createContext("/click", exchange -> {
            clicks.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, "{}");
        });
        server.createContext("/img", exchange -> {
            imagesServed.add(exchange.getRequestURI().getPath());
            byte[] png = Base64.getDecoder().decode(PNG);
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // AppConfig's static URLs are overwritten so the app's requests reach this server.
        AppConfig.inHouseAdsUrl = base + "/ads";
        AppConfig.addClickUrl = base + "/click";
        // Clears the static stored ad response, so every test starts without one.
        InterstitialAdLoader.adResponse = null;
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.app";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // com.installed.app is reported as installed, so ads for that package must be left out.
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // A content length of -1 tells HttpServer there is no body; a null body also gives status
        // 500, so the load fails.
        exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Returns a quoted JSON string for an image under /img, ready to splice into entry.
     */
    private String img(String name) {
        return "\"" + base + "/img/" + name + "\"";
    }

    /**
     * image is inserted as raw JSON, so passing the literal null gives an entry without an image;
     * a null url leaves out the url key.
     */
    private static String entry(String pkg, String image, int id, String url) {
        return "{\"package_name\":\"" + pkg + "\",\"single_image\":" + image + ",\"id\":" + id
                + (url == null ? "" : ",\"url\":\"" + url + "\"") + "}";
    }

    /** Volley answers on the main looper: idle it until the condition holds, up to 20 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The sleep gives the server and network threads time to post replies between idles; the
        // final assertion fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void layOut(View view) {
        // Exact 1080x1920 specs give the RecyclerView a size, so it binds its first child before
        // the click.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void customAdGridLeavesOutInstalledAppsAndTapReportsClick() throws Exception {
        // Two ads, one for the installed package; only the other one should be shown.
        ads = "{\"data\":[" + entry("com.installed.app", img("1.png"), 1, "https://example.org/1")
                + "," + entry("com.other.app", img("2.png"), 2, "market://details?id=com.other.app") + "]}";
        CustomAdActivity activity = Robolectric.buildActivity(CustomAdActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
        assertEquals(1, activity.adapter.getItemCount());

        RecyclerView grid = activity.recyclerView;
        layOut(grid);
        // The only child is the com.other.app ad; tapping it opens its market link and posts a
        // click carrying its id, 2.
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.other.app", open.getDataString());
        waitFor(() -> !clicks.isEmpty());
        assertEquals(CLICK, new TreeSet<>(Arrays.asList(clicks.get(0).split("&"))));
    }

    @Test
    public void customAdListSkipsImagelessEntriesAndStopsAtOneWithoutUrl() throws Exception {
        // com.a has no image and is skipped, com.b is kept, and com.c has no url and ends the
        // list, so com.d is never reached even though it has both.
        ads = "{\"data\":[" + entry("com.a", "null", 1, "https://example.org/1")
                + "," + entry("com.b", img("4.png"), 4, "https://example.org/4")
                + "," + entry("com.c", img("5.png"), 5, null)
                + "," + entry("com.d", img("6.png"), 6, "https://example.org/6") + "]}";
        CustomAdActivity activity = Robolectric.buildActivity(CustomAdActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
        assertEquals(1, activity.images.size());
        assertEquals("https://example.org/4", activity.images.get(0).link);
        assertEquals("4", activity.images.get(0).id);
    }

    @Test
    public void customAdBackShowsExitDialogWithNativeAd() throws Exception {
        // An empty list still lets the screen finish loading; waiting on hasNativeAd makes sure
        // the exit dialog has an ad to show.
        ads = "{\"data\":[]}";
        CustomAdActivity activity = Robolectric.buildActivity(CustomAdActivity.class).setup().get();
        waitFor(() -> activity.hasNativeAd);

        activity.backView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        FrameLayout frame = dialog.findViewById(R.id.new_ads);
        assertTrue(frame.getChildAt(0) instanceof UnifiedNativeAdView);
        // Cancel closes the dialog and returns to MainActivity; the second back press, followed by
        // the save button, finishes the screen instead.
        activity.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.backView.performClick();
        activity.saveButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsStoredNotInstalledAdAndReportsClick() throws Exception {
        // Ad 1 targets the installed package, so the stored ad shown must be ad 2.
        ads = "{\"data\":[" + entry("com.installed.app", img("1.png"), 1, "https://example.org/1")
                + "," + entry("com.other.app", img("2.png"), 2, "https://example.org/2") + "]}";
        new InterstitialAdLoader(app).loadAd();
        waitFor(InterstitialAdLoader::hasAd);

        // launch starts InterstitialAdHome, which is then built from that same intent so its
        // extras reach the screen.
        InterstitialAdLoader.launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialAdHome.class.getName(), intent.getComponent().getClassName());
        InterstitialAdHome home = Robolectric.buildActivity(InterstitialAdHome.class, intent).setup().get();
        // Only 2.png is fetched, which shows the installed app's image was never requested.
        waitFor(() -> imagesServed.contains("/img/2.png"));
        assertFalse(imagesServed.contains("/img/1.png"));
        home.imageView.performClick();
        // Tapping the image opens ad 2's url and reports the same click fields as the grid does.
        assertEquals("https://example.org/2", shadowOf(app).getNextStartedActivity().getDataString());
        waitFor(() -> !clicks.isEmpty());
        assertEquals(CLICK, new TreeSet<>(Arrays.asList(clicks.get(0).split("&"))));
    }

    @Test
    public void failedInterstitialLoadClearsStoredAd() throws Exception {
        // A stored response is set first and the server then answers 500, so hasAd turning false
        // shows that a failed load clears what was stored.
        InterstitialAdLoader.adResponse = "{\"data\":[]}";
        ads = null;
        new InterstitialAdLoader(app).loadAd();
        waitFor(() -> !InterstitialAdLoader.hasAd());
    }
}
