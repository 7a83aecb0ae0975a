package com.miberen.germany;

/**
 * The build constants a release build of the app carries.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.miberen.germany";
}
