package com.callara.displaysdk.coresdkdisplay.util;

public interface SCSLibraryInfoInterface {

    /**
     * True when the core SDK was built in debug mode rather than release mode.
     */
    boolean isBuiltInDebug();

    /**
     * Library version for generic version management
     */
    String getVersion();

    /**
     * Library source control revision marker
     */
    String getRevision();

    /**
     * Library name
     */
    String getName();

    /**
     * Marketing name
     */
    String getMarketingName();
}
