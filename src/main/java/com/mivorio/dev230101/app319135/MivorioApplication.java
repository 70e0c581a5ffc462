package com.mivorio.dev230101.app319135;

import android.app.Application;

/**
 * Keeps the running application for callers that need a Context outside an activity.
 */
public class MivorioApplication extends Application
{
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
