/*
 * Reports the core SDK's debug flag, version and revision through one lazily created shared
 * instance. Its fields start at fixed defaults and are overwritten once, by reflection, from the
 * DEBUG, CORE_VERSION_NAME and REVISION_NUMBER fields of the SDK's BuildConfig class; the getters
 * only return the stored values.
 */
package com.callara.displaysdk.coresdkdisplay.util;

import java.lang.reflect.Field;

public class SCSLibraryInfo implements SCSLibraryInfoInterface {

    /**
     * Indicates if core SDK in built under debug mode or release mode
     */
    private Boolean isCoreSdkInDebug = false;
    private String coreSdkVersion= "Not Applicable";
    private String coreSdkRevisionNumber = "3ca7cc7";

    private static SCSLibraryInfo sharedInstance;

    /**
     * Synchronized so that concurrent first calls create and fill exactly one instance; later
     * calls return it without repeating the reflective lookup.
     */
    public static synchronized SCSLibraryInfo getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SCSLibraryInfo();
            try {
                Class<?> scsSDKBuilderInfoClass = Class.forName("com.callara.displaysdk.coresdkdisplay.BuildConfig");
                Field fieldDebug = scsSDKBuilderInfoClass.getDeclaredField("DEBUG");
                Field fieldCoreVersionName = scsSDKBuilderInfoClass.getDeclaredField("CORE_VERSION_NAME");
                Field fieldRevisionNumber = scsSDKBuilderInfoClass.getDeclaredField("REVISION_NUMBER");

                // All three fields are looked up before anything is assigned, so a missing field
                // keeps every default; a failed cast below keeps only the fields not yet set.
                Object object = scsSDKBuilderInfoClass.newInstance();
                sharedInstance.isCoreSdkInDebug = (Boolean) fieldDebug.get(object);
                sharedInstance.coreSdkVersion = (String) fieldCoreVersionName.get(object);
                sharedInstance.coreSdkRevisionNumber = (String) fieldRevisionNumber.get(object);
            } catch (Exception e) {
                // In case we can't retrieve values from BuildConfigs, we'll just assign defaults
            }
        }
        return sharedInstance;
    }

    @Override
    public boolean isBuiltInDebug() {
        return isCoreSdkInDebug;
    }

    @Override
    public String getVersion() {
        return coreSdkVersion;
    }

    @Override
    public String getRevision() {
        return coreSdkRevisionNumber;
    }

    @Override
    /**
     * Library name
     */
    public String getName() {
        return "SCSLibrary";
    }

    @Override
    /**
     * Marketing name
     */
    public String getMarketingName() {
        return "Smart-Core-SDK";
    }
}
