/*
 * Each test calls setUp before launching activities, and reportGles2 again on every activity it
 * creates. setUp changes only process-wide state, the shared application, provider registry,
 * FileProvider cache, AsyncTask executor and AppConfig statics, so its effects last until the next
 * call replaces them.
 */
package com.ralraro.collagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Executors;

import app.common.AppConfig;

/**
 * What the host gives the app here, set up the same way by the start command and the tests:
 * external storage mounted, the MediaStore stand-in from stubs/ under the authority "media"
 * (whose getBitmap DecodingMedia decodes), GLES 2 reported so that
 * GPUImageView can inflate, the in-house ad server settings pointed at this machine (a closed
 * port unless a test starts its own server there), and optionally the app's two runtime
 * permissions. Between tests it also drops what the host keeps in statics: FileProvider's cached
 * roots (each test has its own storage folders), and the AsyncTask queue, which gets a fresh
 * serial executor, since GPUImageView's save task never ends here (it waits on GL).
 */
public final class AppHost {
    /**
     * Private so the class is used only through its static methods.
     */
    private AppHost() {
    }

    public static Application setUp(boolean grantPermissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to this
        // provider class.
        Robolectric.setupContentProvider(media.MediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reportGles2(app);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Daemon threads let the JVM exit even while a save task stays blocked on GL.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "AsyncTask");
            thread.setDaemon(true);
            return thread;
        }));
        // Overwrites the AppConfig statics; addClickUrl is the address openAd posts its click
        // report to.
        AppConfig.inHouseAdsUrl = "http://127.0.0.1:9/in-house-ads";
        AppConfig.addClickUrl = "http://127.0.0.1:9/add-click";
        if (grantPermissions) {
            // Granted only on request, so a test can also run with both permissions denied.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return app;
    }

    /** Call on each activity context too: GPUImageView asks its own context. */
    public static void reportGles2(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        // Sets the shadow of this context's ActivityManager only, which is why each activity
        // context needs its own call.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }
}
