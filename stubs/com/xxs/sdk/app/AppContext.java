// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: the Application base class.
package com.xxs.sdk.app;

import android.app.Application;
import android.content.Context;

/** Application base class: keeps the application Context for the static helpers. */
public class AppContext extends Application {

    /** The application Context, set in onCreate before any activity starts. */
    public static Context mMainContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mMainContext = this;
    }
}
