package com.ralraro.collagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the host gives the app here, set up the same way by the start command and the tests:
 * the MediaStore stand-in from stubs/ under the authority "media", GLES 2 reported so that
 * GPUImageView can inflate, and optionally the app's two runtime permissions.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Application setUp(boolean grantPermissions) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(media.MediaProvider.class, MediaStore.AUTHORITY);
        reportGles2(app);
        if (grantPermissions) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return app;
    }

    /** Call on each activity context too: GPUImageView asks its own context. */
    public static void reportGles2(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }
}
