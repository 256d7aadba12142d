/*
 * Holds the string name of the app's custom JPush message permission.
 */
package com.garratia.hbmobile.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.garratia.hbmobile.app.permission.JPUSH_MESSAGE";
    }
}
