package com.mivorio.dev230101.app319135;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens through the interstitial, which runs the start around its ad.
 */
public final class ActivityStarter
{
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    private ActivityStarter() {
    }

    public static void start(final Activity activity, final Intent intent) {
        interstitial.showWithCallback(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
