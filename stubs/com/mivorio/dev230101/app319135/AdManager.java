// Stand-in for the ad service: the app names no ad network and shows no ad, so nothing is loaded.
package com.mivorio.dev230101.app319135;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager
{
    private AdManager() {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdSettings.AdType type) {
    }

    public static void onInterstitialEvent() {
    }
}
