package com.callara.displaysdk.coresdkdisplay.util;

/**
 * Interface exposing information about the current application.
 */
public interface SCSAppUtilInterface {

    /**
     * Get current app framework.
     */
    SCSAppUtil.AppFramework getAppFramework();

    /**
     * Get current app name.
     */
    String getAppName();

    /**
     * Get current app version.
     */
    String getAppVersion();

    /**
     * Get current app package name.
     */
    String getPackageName();
}
