/*
 * Collects the host app's package name, display label, version name and detected cross-platform
 * framework once, in the private constructor, and serves them through getters. One process-wide
 * instance is built lazily by the synchronized getSharedInstance, and later calls return that same
 * instance.
 */
package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SCSAppUtil implements SCSAppUtilInterface {

    /**
     * Integer codes per framework; the constructor never assigns UNKNOWN (-1) and falls back to
     * DEFAULT instead.
     */
    public enum AppFramework {
        DEFAULT(0),
        REACT_NATIVE(1),
        FLUTTER(2),
        UNKNOWN(-1);

        private final int value;

        AppFramework(int value) { this.value = value; }

        public int getValue() {
            return value;
        }
    }

    private static SCSAppUtil sharedInstance;

    private String packageName;
    private String appName;
    private String appVersion;
    /**
     * Package-private, so other classes in this package can overwrite the detected value.
     */
    AppFramework appFramework;

    private SCSAppUtil(Context applicationContext) {
        packageName = applicationContext.getApplicationContext().getPackageName();
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // getApplicationLabel returns a CharSequence; String.valueOf turns it into a plain
            // string.
            appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            appName = "(unknown)";
        }

        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // versionName can be null when the manifest declares none, and that null is kept as
            // is.
            appVersion =  packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "(unknown)";
        }

        try {
            // Detection only checks whether the class can be loaded; React Native is tested first,
            // so an app shipping both React Native and Flutter classes reports REACT_NATIVE.
            Class.forName("com.facebook.react.views.view.ReactViewGroup");
            appFramework = AppFramework.REACT_NATIVE;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("io.flutter.embedding.android.FlutterView");
                appFramework = AppFramework.FLUTTER;
            } catch (ClassNotFoundException ex) {
                appFramework = AppFramework.DEFAULT;
            }
        }
    }

    public static synchronized SCSAppUtil getSharedInstance(Context applicationContext) {
        // Only the first caller's context is used; the context passed on later calls is ignored.
        if (sharedInstance == null) {
            sharedInstance = new SCSAppUtil(applicationContext);
        }
        return sharedInstance;
    }

    @Override
    public AppFramework getAppFramework() {
        return appFramework;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
