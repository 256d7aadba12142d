// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: starts services by class.
package com.xxs.sdk.manage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.xxs.sdk.app.AppContext;

/** Starts a service by the class of the given instance; only the class matters. */
public class ServiceManager {

    private static ServiceManager instance;

    public static synchronized ServiceManager getMethod() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /** mMainContext.startService for service.getClass(). */
    public void startServiceMethod(Service service) {
        Context context = AppContext.mMainContext;
        context.startService(new Intent(context, service.getClass()));
    }

    /**
     * Called from the service's own onDestroy: the system is already destroying it, and this
     * stand-in keeps no record of started services, so there is nothing to undo.
     */
    public void removeServiceMethod(Service service) {
    }
}
