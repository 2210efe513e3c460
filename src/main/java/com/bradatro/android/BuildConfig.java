package com.bradatro.android;

/**
 * Automatically generated file. Do not modify!
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bradatro.android";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1000009;
    public static final String VERSION_NAME = "2.9";
}
