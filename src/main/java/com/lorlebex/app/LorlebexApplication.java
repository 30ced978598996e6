/*
 * Application subclass holding one process-wide LorlebexService, which is built through its
 * Factory on the first request and returned to every later caller.
 */
package com.lorlebex.app;

import android.app.Application;

import com.lorlebex.app.network.LorlebexService;

public class LorlebexApplication extends Application {
    private static LorlebexService mService;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Lazily creates the shared service instance.
     */
    public static LorlebexService getLorlebexService() {
        if (mService == null) {
            mService = LorlebexService.Factory.create();
        }
        return mService;
    }
}
