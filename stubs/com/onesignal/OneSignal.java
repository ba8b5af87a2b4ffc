// Stand-in for the push client (OneSignal; its served 3.x build is pre-AndroidX and its
// dependencies don't resolve): startInit(ctx) gives the start-up builder, mInitBuilder holds the
// current settings, init(ctx, projectNumber, appId) keeps what the app gave it. No network.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder mInitBuilder = new Builder();
    public static Context appContext;
    public static String googleProjectNumber;
    public static String appId;
    public static Builder settings;

    /** In-focus display option. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
    }

    public interface NotificationReceivedHandler {
    }

    /** Start-up builder. */
    public static class Builder {
        public Context mContext;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public NotificationReceivedHandler mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption;
    }

    public static Builder startInit(Context context) {
        Builder builder = new Builder();
        builder.mContext = context;
        return builder;
    }

    /**
     * Only records its arguments and takes the current mInitBuilder; the real client registers the
     * device for push here.
     */
    public static void init(Context context, String projectNumber, String oneSignalAppId) {
        appContext = context;
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
        settings = mInitBuilder;
    }
}
