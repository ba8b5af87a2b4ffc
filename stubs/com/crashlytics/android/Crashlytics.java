// Stand-in for the crash-report kit (Crashlytics; not served here), the kit handed to
// Fabric.with.
package com.crashlytics.android;

/**
 * Empty, unlike the real Crashlytics class, which has static logging methods.
 */
public class Crashlytics {
}
