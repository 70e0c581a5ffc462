// Stand-in for the ad service: the app names no ad network and shows no ad, so nothing is loaded.
package com.mivorio.dev230101.app319135;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader
{
    private AdLoader() {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void loadInto(Activity activity, LinearLayout adLayout) {
    }

    public static void notifyActivityCreated() {
    }
}
